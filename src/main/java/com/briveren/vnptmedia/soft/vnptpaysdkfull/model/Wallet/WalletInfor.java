package com.briveren.vnptmedia.soft.vnptpaysdkfull.model.Wallet;

/**
 * A user's wallet and its owner: {"walletUser": {...}, "wallet": {"id"}}.
 */
public class WalletInfor {
    private WalletUser walletUser;
    private WalletCustom wallet;

    public WalletUser getWalletUser() {
        return walletUser;
    }

    public WalletCustom getWallet() {
        return wallet;
    }
}

package com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces;

/**
 * Stand-in for the AwesomeDialog library (not served): what a dialog's button runs.
 */
public interface Closure {
    void exec();
}

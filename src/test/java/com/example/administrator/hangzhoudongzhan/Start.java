package com.example.administrator.hangzhoudongzhan;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * The start: runs the launcher activity under Robolectric with the backend stand-in (see Launch).
 * Arguments: the PNG to write, then the id names of views to click in order.
 */
public class Start {

    public static void main(String[] args) {
        // Robolectric loads Launch in its own class loader: hand the arguments over as a property.
        System.setProperty("start.args", String.join(" ", args));
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}

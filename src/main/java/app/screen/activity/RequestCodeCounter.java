/*
 * Holds one private request code, which starts at 1000.
 */
package app.screen.activity;

public class RequestCodeCounter {
    private int requestCode = 1000;

}

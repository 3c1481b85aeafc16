/*
 * Callback that receives an expanded state as a single boolean.
 */
package app.widget;

public interface ExpandListener {

    void onExpandedChanged(boolean expanded);

}

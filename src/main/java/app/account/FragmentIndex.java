/*
 * Static holder of the current screen index; each set moves the old value into previousIndex.
 */
package app.account;

public class FragmentIndex {
    public static int currentIndex = -1;
    public static int previousIndex = -1;


    public static int getCurrentIndex() {
        return currentIndex;
    }

    public static void setCurrentIndex(int index) {
        previousIndex = currentIndex;
        currentIndex = index;
    }
}

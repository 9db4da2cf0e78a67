/*
 * Holds a title paired with an integer index.
 */
package unnamed;

public final class TitledItem extends HelperUtils {
    public final String title;
    public final int index;

    public TitledItem(String title, int index) {
        this.title = title;
        this.index = index;
    }
}

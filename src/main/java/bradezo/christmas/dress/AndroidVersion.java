/*
 * Holds one int image identifier behind a plain getter and setter.
 */
package bradezo.christmas.dress;

public class AndroidVersion {
    private int recyclerViewImage;

    public int getrecyclerViewImage() {
        return recyclerViewImage;
    }

    public void setrecyclerViewImage(int androidImage) {
        this.recyclerViewImage = androidImage;
    }
}

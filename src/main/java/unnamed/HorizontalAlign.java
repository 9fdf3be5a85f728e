/*
 * Integer codes for horizontal alignment: left 0, center 1, right 2.
 */
package unnamed;

public interface HorizontalAlign {
    int LEFT = 0;
    int CENTER = 1;
    int RIGHT = 2;
}

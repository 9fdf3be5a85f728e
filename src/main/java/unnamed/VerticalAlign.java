/*
 * Integer codes for vertical alignment: top 0, center 1, bottom 2.
 */
package unnamed;

public interface VerticalAlign {
    int TOP = 0;
    int CENTER = 1;
    int BOTTOM = 2;
}

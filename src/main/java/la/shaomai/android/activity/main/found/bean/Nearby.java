/*
 * Empty class with no fields or methods.
 */
package la.shaomai.android.activity.main.found.bean;

public class Nearby {

}

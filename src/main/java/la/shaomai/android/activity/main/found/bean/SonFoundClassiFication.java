package la.shaomai.android.activity.main.found.bean;

/** Subcategory of a FoundClassification. */
public class SonFoundClassiFication {
}

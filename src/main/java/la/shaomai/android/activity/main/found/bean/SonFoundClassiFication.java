package la.shaomai.android.activity.main.found.bean;

/** 子分类 of a FoundClassification. */
public class SonFoundClassiFication {
}

/*
 * Adds nothing to FriendEntity; it is the same data under another name.
 */
package la.shaomai.android.bean;

public class Member extends FriendEntity {
}

package la.shaomai.android.scene;

/** The image loader under the name the contacts screens use. */
public class SceneHelper extends ImageLoader {
}

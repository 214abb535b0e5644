// Replacement for SearchViewCompat (gone from support library 28): only its listener base classes.
package android.support.v4.widget;

public class SearchViewCompat {
	public abstract static class OnQueryTextListenerCompat {
		public boolean onQueryTextSubmit(String query) {
			return false;
		}

		public boolean onQueryTextChange(String newText) {
			return false;
		}
	}

	public abstract static class OnCloseListenerCompat {
		public boolean onClose() {
			return false;
		}
	}
}

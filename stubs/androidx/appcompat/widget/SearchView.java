/*
 * Stand-in for AppCompat's SearchView, which Maven Central does not serve. It holds only what the
 * app uses: a query field whose focus changes go through TitleFocusListener (kind 0) to the
 * listener stored in onQueryTextFocusChangeListener.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.tasks.TitleFocusListener;

public class SearchView extends LinearLayout {
    public View.OnFocusChangeListener onQueryTextFocusChangeListener;
    public final EditText queryField;

    public SearchView(Context context) {
        super(context);
        queryField = new EditText(context);
        addView(queryField);
        queryField.setOnFocusChangeListener(new TitleFocusListener(this, 0));
    }

    public void setOnQueryTextFocusChangeListener(View.OnFocusChangeListener listener) {
        onQueryTextFocusChangeListener = listener;
    }
}

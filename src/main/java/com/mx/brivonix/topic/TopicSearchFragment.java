/*
 * A dialog for choosing a topic by text. Typing triggers SearchTextWatcher, which queues
 * SearchRunnable on the handler; the reply fills the SearchAdapter through SearchResultHandler.
 * The search button, the keyboard Done action and a tap on a suggestion all hand text to the
 * StringCallback and dismiss the dialog. The helper classes read and write the package-private
 * fields directly, so they all share this state. setListener must be called before a choice is
 * made, because the listeners call it without a null check.
 */
package com.mx.brivonix.topic;

import com.mx.talrolor.mxhaha.R;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView.OnEditorActionListener;

import com.mx.talrolor.AppGlobals;
import com.mx.draberex.callback.StringCallback;

public class TopicSearchFragment extends DialogFragment {
	/**
	 * Set by SearchTextWatcher and true only while the trimmed input is non-empty.
	 * SearchClickListener reads it to decide whether to pass text on.
	 */
	boolean hasText;
	EditText searchInput;
	SearchAdapter adapter;
	/**
	 * Holds the trimmed input text, which SearchRunnable reads when it runs rather than when it
	 * was queued.
	 */
	String keyword;
	/**
	 * Created in onCreate, this handler lets SearchTextWatcher cancel the pending search run and
	 * queue a new one.
	 */
	Handler handler;
	StringCallback listener;
	Button searchButton;
	ImageButton clearButton;

	/**
	 * The input method service needs the field's window token to hide the keyboard. The method is
	 * static so the click listener can call it with the activity.
	 */
	static void hideSoftInput(final Context context, final EditText text) {
		((InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(text.getWindowToken(), 0);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs before onCreateView, so the handler and adapter exist when the view wiring
		// below uses them.
		handler = new Handler();
		adapter = new SearchAdapter(this, getActivity());
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		final View root = inflater.inflate(R.layout.fragment_topic_search, null);

		this.searchInput = (EditText) root.findViewById(R.id.search_input);
		this.clearButton = (ImageButton) root.findViewById(R.id.search_clear);
		// The clear button starts disabled and hasText starts false to match the empty input. The
		// watcher changes both once text is typed.
		this.clearButton.setEnabled(false);
		this.hasText = false;
		final Runnable searchRunnable = new SearchRunnable(this);
		final TextWatcher textWatcher = new SearchTextWatcher(this,
				searchRunnable);
		// The watcher is added before any text is set, so every later change, including the clear
		// button's setText(""), goes through it.
		this.searchInput.addTextChangedListener(textWatcher);
		this.searchButton = (Button) root.findViewById(R.id.search_execute);
		final OnClickListener searchClickListener = new SearchClickListener(
				this);
		this.searchButton.setOnClickListener(searchClickListener);
		final OnEditorActionListener editorActionListener = new EditorActionListener(
				this, searchClickListener);
		this.searchInput.setOnEditorActionListener(editorActionListener);
		final OnClickListener clearClickListener = new ClearClickListener(this);
		this.clearButton.setOnClickListener(clearClickListener);
		final ListView listView = (ListView) root
				.findViewById(R.id.search_result);
		listView.setDivider(getResources().getDrawable(R.color.divider));
		listView.setDividerHeight(2);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SearchItemClickListener(this));
		// Seeds the list with the global topics' contents before any typing. Unlike the watcher's
		// empty branch, an empty global list here still sets an empty array.
		if (AppGlobals.topicList != null) {
			String[] str = new String[AppGlobals.topicList.size()];
			for (int i = 0; i < AppGlobals.topicList.size(); i++) {
				str[i] = AppGlobals.topicList.get(i).getContent();
			}
			adapter.setItems(str);
		}
		return root;
	}

	public final void setListener(final StringCallback listener) {
		this.listener = listener;
	}
}

/*
 * For each of five DivFragment fields, finds the view by id in source, casts it to the field's
 * type and assigns it. The search and publish views also get a click listener that forwards to
 * target.onClick, so both buttons share one handler. unbind clears the same five fields.
 */
package king.expand.ljwx.fragment;

import android.view.View;

import king.expand.ljwx.R;

public class DivFragment$$ViewBinder<T extends DivFragment> implements butterknife.ButterKnife.ViewBinder<T> {
	@Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// A missing id makes findRequiredView fail; the description string names the field and
		// method that needed it.
		view = finder.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
		target.search = finder.castView(view, R.id.search, "field 'search'");
		((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.publish, "field 'publish' and method 'onClick'");
		target.publish = finder.castView(view, R.id.publish, "field 'publish'");
		((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.title_rel, "field 'titleRel'");
		target.titleRel = finder.castView(view, R.id.title_rel, "field 'titleRel'");
		view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
		target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
		view = finder.findRequiredView(source, R.id.viewpage, "field 'viewpage'");
		target.viewpage = finder.castView(view, R.id.viewpage, "field 'viewpage'");
	}

	/**
	 * Nulling the fields lets the fragment drop its references to the views; the click listeners
	 * stay attached to the views themselves.
	 */
	@Override public void unbind(T target) {
		target.search = null;
		target.publish = null;
		target.titleRel = null;
		target.indicator = null;
		target.viewpage = null;
	}
}

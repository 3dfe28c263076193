/*
 * Binds and releases the view fields of IndexNineNewFragment for ButterKnife. bind looks up eight
 * views in source by resource id and casts each one to the declared type of its target field.
 * unbind sets the same eight fields back to null. The fragment's onDestroyView calls
 * ButterKnife.unbind, which leads here, so the fragment must not use these fields after its view
 * is destroyed.
 */
package com.nortarex.shoppingguide.page.index.nine;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app440419.R;

@SuppressWarnings("rawtypes")
public class IndexNineNewFragment$$ViewBinder<T extends IndexNineNewFragment> implements
		ButterKnife.ViewBinder<T> {

	@SuppressWarnings("unchecked")
	@Override
	public void bind(final ButterKnife.Finder finder,
			final T target,
			final Object source) {
		// findRequiredView throws an error that names the field from the description string when
		// the id is not in the layout, so every id listed here must exist in the inflated view.
		// castView then casts the view to the field's type. A layout view of a different class
		// fails at this point rather than later.
		target.recyclerNineNewNavigation = finder.castView(finder.findRequiredView(source, R.id.recycler_nine_new_top_navigation, "field 'recyclerNineNewNavigation'"), R.id.recycler_nine_new_top_navigation, "field 'recyclerNineNewNavigation'");
		target.indicatorBase = finder.castView(finder.findRequiredView(source, R.id.tab, "field 'indicatorBase'"), R.id.tab, "field 'indicatorBase'");
		target.viewpager = finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'"), R.id.viewpager, "field 'viewpager'");
		target.linearLoading = finder.castView(finder.findRequiredView(source, R.id.linear_loading, "field 'linearLoading'"), R.id.linear_loading, "field 'linearLoading'");
		target.imageErrorReminder = finder.castView(finder.findRequiredView(source, R.id.image_error_reminder, "field 'imageErrorReminder'"), R.id.image_error_reminder, "field 'imageErrorReminder'");
		target.tvErrorReminder = finder.castView(finder.findRequiredView(source, R.id.tv_error_reminder, "field 'tvErrorReminder'"), R.id.tv_error_reminder, "field 'tvErrorReminder'");
		target.btnErrorReload = finder.castView(finder.findRequiredView(source, R.id.btn_error_reload, "field 'btnErrorReload'"), R.id.btn_error_reload, "field 'btnErrorReload'");
		target.linearErrorReload = finder.castView(finder.findRequiredView(source, R.id.linear_error_reload, "field 'linearErrorReload'"), R.id.linear_error_reload, "field 'linearErrorReload'");
	}

	@Override
	public void unbind(final T target) {
		// Clears the same fields that bind set, in the same order. Dropping these references lets
		// the destroyed views be released while the fragment object itself lives on.
		target.recyclerNineNewNavigation = null;
		target.indicatorBase = null;
		target.viewpager = null;
		target.linearLoading = null;
		target.imageErrorReminder = null;
		target.tvErrorReminder = null;
		target.btnErrorReload = null;
		target.linearErrorReload = null;
	}
}

/*
 * Contract for the view side of a presenter: navigation, progress, toasts, snackbars, the soft
 * keyboard and bottom sheets. LibBaseFragment implements each method, so a presenter can drive the
 * UI through this type alone.
 */
package com.brirofen.base;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import com.mingle.entity.MenuEntity;
import com.mingle.sweetpick.SweetSheet;

import java.util.List;

public interface LibBaseView {

    /**
     * Chooses the delegate in getSweetSheet: a list, a pager, or none for Custom.
     */
    enum SweetSheetType {RecyclerView, ViewPager, Custom}

    void goBack();

    void toNext(Intent intent);

    void toNextForResult(Intent intent, int requestCode);

    void showProgress();

    void hideProgress();

    /**
     * In the base fragment the first parameter becomes the dialog title.
     */
    void showIndeterminateProgressDialog(String message,String content,boolean isCircle);

    void showToast(String message);

    void showToast(int message);

    void showToast(String message,int duration);

    void showToast(int message,int duration);

    /**
     * In the base fragment, zero or null values in these long overloads keep the toast's defaults.
     */
    void showToast(String message,int duration,int icon,int textColor,Typeface typefact,int radius,int leng);

    void showToast(int message,int duration,int icon,int textColor,Typeface typefact,int radius,int leng);

    void showSuccessSnackBar(String message, int duration);

    void showSuccessSnackBar(int message, int duration);

    void showErrorSnackBar(String message, int duration);

    void showErrorSnackBar(int message, int duration);

    void showInfoSnackBar(String message, int duration);

    void showInfoSnackBar(int message, int duration);

    void showWarningSnackBar(String message, int duration);

    void showWarningSnackBar(int message, int duration);

    void showSoftInput(boolean show);

    void hideSoftInput(View view);

    /**
     * Returns a configured sheet without showing it; the caller decides when to show it.
     */
    SweetSheet getSweetSheet(SweetSheetType sweetSheetType, ViewGroup vg, List<MenuEntity> menuEntityList, SweetSheet.OnMenuItemClickListener listener);

    SweetSheet getCustomSweetSheet(ViewGroup vg, View customView);


}

/*
 * X5 WebView subclass that replaces the text-selection action menu with the three entries in
 * title. When one is tapped, it sends the selected text and that entry's title to page script.
 * Both startActionMode overloads pass the mode they get back through resolveMode, which rebuilds
 * the menu and keeps the mode in mActionMode so releaseActionMode can finish it after a click. A
 * click runs getSelectedData, which injects a script that reads the selection and calls
 * ActionModeJavaScript.callback(txt, title) in the page.
 */
package com.brirofen.base.webview.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;

public class CustomWebView extends WebView {

    /**
     * Menu titles in display order; resolveMode relies on them being added at indexes 0 to
     * length-1.
     */
    private String title[] = {"复制6", "分享6", "搜索6"};
    private ActionMode mActionMode;
    private Context mContext;

    public CustomWebView(Context context) {
        this(context, null);
        Log.v(this.getClass().getName(), this.getClass().getName() + "--CustomWebView1");
    }


    public CustomWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Log.v(this.getClass().getName(), this.getClass().getName() + "--CustomWebView2");
    }


    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        Log.v(this.getClass().getName(), this.getClass().getName() + "--CustomWebView3");
        // Started during construction with a callback whose onCreateActionMode returns false,
        // which tells the framework to abort the mode, so resolveMode can receive null here and
        // returns it unchanged.
        startActionMode(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                menu.add("复制了啊");
                Log.v(this.getClass().getName(), this.getClass().getName() + "--复制了啊onCreateActionMode");
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
    }


    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {


        ActionMode mode = super.startActionMode(callback);
        Log.v(this.getClass().getName(), "--startActionMode1");
        return resolveMode(mode);
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        ActionMode mode = super.startActionMode(callback, type);
        try {
            // Builds a WebView with its no-argument constructor, then for each nested class of
            // WebView creates an instance and makes its field f accessible. Static classes are
            // built directly and inner ones through a constructor taking that WebView; the
            // instances and fields are not kept. The first caught reflection exception ends the
            // loop and is printed, and execution continues to resolveMode.
            WebView webViewInjectManage = (WebView) WebView.class.newInstance();
            for (Class claz : WebView.class.getDeclaredClasses()) {
                //对内部类实例的获取和构造方法的执行，都需要对内部类声明形式以及实体类都有一定认识，并且对于非静态内部类需要引用对象来实例化

                if (Modifier.toString(claz.getModifiers()).contains("static")) {

                    claz.newInstance();
                    //设置可访问，才可以反射访问f字段
                    Field field2 = claz.getDeclaredField("f");
                    field2.setAccessible(true);

                } else {
                    Constructor<?> constructor = claz.getDeclaredConstructor(WebView.class);
                    constructor.setAccessible(true);

                    constructor.newInstance(webViewInjectManage);
                    Field field = claz.getDeclaredField("f");
                    field.setAccessible(true);

                }//内部类的非静态实例，声明形式为：Outer.Inner，而非Inner，所以这里需要使用webViewInjectManage引用被注入webview来实例化对象

            }

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        Log.v(this.getClass().getName(), this.getClass().getName() + "--startActionMode2");

        return resolveMode(mode);
    }


    public ActionMode resolveMode(ActionMode mode) {


        if (mode != null) {

            Menu menu = mode.getMenu();

            // Clearing first makes the menu hold only the titles, so menu.getItem(i) in the next
            // loop is exactly title[i].
            menu.clear();

            for (int i = 0; i < title.length; i++) {

                menu.add(title[i]);
                Log.v(this.getClass().getName(), this.getClass().getName() + "--webview标题:" + title[i]);
            }


            for (int i = 0; i < title.length; i++) {

                menu.getItem(i).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        String item_title = item.getTitle().toString();
                        getSelectedData(item_title);

                        // Finishing the mode after the script is sent closes the selection menu;
                        // returning true marks the click as handled.
                        releaseActionMode();

                        return true;
                    }
                });

            }
            this.mActionMode = mode;
            return mode;
        }

        return mode;

    }

    public void releaseActionMode() {

        // The null check plus reset makes repeated calls harmless.
        if (mActionMode != null) {
            mActionMode.finish();
            mActionMode = null;
        }

    }

    private void getSelectedData(String title) {


        // The title is placed between double quotes in the script as it is. The selected text
        // comes from the first selection API the page offers, and an ActionModeJavaScript object
        // must exist in the page for the final call to succeed.
        String jscode = "(function getSelectedText() {"
                + "var txt;"
                + "var title = \"" + title + "\";"
                + "if (window.getSelection) {"
                + "txt = window.getSelection().toString();"
                + "} else if (window.document.getSelection) {"
                + "txt = window.document.getSelection().toString();"
                + "} else if (window.document.selection) {"
                + "txt = window.document.selection.createRange().text;"
                + "}"
                + "ActionModeJavaScript.callback(txt,title);"
                + "})()";
        // KITKAT and later use evaluateJavascript with no result callback; older versions run the
        // script as a javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript("javascript:" + jscode, null);
        } else {
            loadUrl("javascript:" + jscode);
        }
    }


}

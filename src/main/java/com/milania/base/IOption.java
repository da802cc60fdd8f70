/*
 * Base type for selectable items that have display text and an ID, plus two dialogs for picking
 * them. showDDL shows a single-choice list and reports the tapped index and option right away.
 * showMultiDDL shows a checklist, keeps the check states in one shared array, and reports that
 * array when the OK button is pressed. Default selections are found by comparing each option's
 * getID with equals.
 */
package com.milania.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.milania.afaapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选项实现存根接口
 */
public abstract class IOption {
    /**
     * 获得选项文本
     *
     * @return : 选项文本
     */
    public abstract String getOptionText();

    /**
     * 获得对象ID，用于对象索引使用
     *
     * @return : ID
     */
    public abstract Object getID();

    /**
     * 选项返回：单选
     */
    public interface IOptionChecked {
        /**
         * 返回
         *
         * @param index  : 选中的索引号，-1：无选择
         * @param option : 选中的选项
         */
        void onOption_Checked(int index, Object option);
    }

    /**
     * 选项返回：多选
     */
    public interface IOptionsChecked {
        /**
         * 返回
         *
         * @param options  : 选项集合
         * @param selected : 选中的布尔集合
         * @param <T>      : IOption接口的子类
         */
        <T extends IOption> void onOptions_Checked(T[] options, boolean[] selected);
    }

    /**
     * 选项填充接口
     */
    public interface IOptionLoad {
        /**
         * 选项填充
         *
         * @param result : 选项集合
         * @param <T>    : IOption 接口的子类
         */
        <T extends IOption> void onOption_Load(ArrayList<T> result);
    }

    /**
     * 显示下拉选项框
     *
     * @param ctx        : 页面
     * @param callback   : 回调
     * @param opts       : 显示的选项
     * @param title      : 标题
     * @param defaultIdx : 默认选择的ID
     */
    public static <T extends IOption> void showDDL(Activity ctx, IOptionChecked callback, T[] opts, int title, int defaultIdx) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle(title);
        int size = opts.length;
        // Tapping a row in the single-choice list dismisses the dialog and reports at once, so no
        // OK button is needed.
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Any index at or past the option count reports -1 with a null option.
                if (i < size) {
                    callback.onOption_Checked(i, opts[i]);
                } else {
                    callback.onOption_Checked(-1, null);
                }
            }
        };
        String[] sources = new String[opts.length];
        // Stays 0 when no ID matches, so the first option then appears checked.
        int selectedIdx = 0;
        T opt;
        for (int i = 0; i < size; i++) {
            opt = opts[i];
            sources[i] = opt.getOptionText();
            // defaultIdx is boxed to an Integer, so only options whose getID returns an Integer of
            // the same value match; a Long 5 does not match defaultIdx 5.
            if (opt.getID().equals(defaultIdx)) {
                selectedIdx = i;
            }
        }
        builder.setSingleChoiceItems(sources, selectedIdx, okListener);
        builder.create().show();
    }

    /**
     * 显示下拉多选框
     *
     * @param ctx         : 页面
     * @param callback    : 回调
     * @param opts        : 显示的选项
     * @param title       : 标题
     * @param defaultVals : 默认选择的ID
     */
    public static <T extends IOption> void showMultiDDL(Activity ctx, IOptionsChecked callback, T[] opts, int title, List<Object> defaultVals) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle(title);
        int size = opts.length;
        String[] sources = new String[size];
        // One array serves as the dialog's initial check states, is updated by checkedListener,
        // and is handed to the callback, so the callback sees the latest checks.
        boolean[] selected = new boolean[size];
        for (int i = 0; i < size; i++) {
            sources[i] = opts[i].getOptionText();
            // indexOf uses equals, so default IDs must have the same type as getID returns; a null
            // list leaves every option unchecked.
            selected[i] = defaultVals != null && defaultVals.indexOf(opts[i].getID()) != -1;
        }

        DialogInterface.OnMultiChoiceClickListener checkedListener = new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i, boolean b) {
                selected[i] = b;
            }
        };

        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                callback.onOptions_Checked(opts, selected);
            }
        };

        builder.setMultiChoiceItems(sources, selected, checkedListener);
        // Only the positive button reports to the callback; closing the dialog any other way
        // reports nothing.
        builder.setPositiveButton(R.string.option_yes, okListener);
        builder.create().show();
    }
}

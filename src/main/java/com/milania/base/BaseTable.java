/*
 * Generic helper that pairs each row View of a TableLayout with its data item in sources. Every
 * added item gets an ID from a counter that only counts up, so IDs are never reused, and
 * subclasses build each row in createCell from that ID and data. AddNew and Update insert into
 * sources and into the table at the same position, which getPosition relies on to turn an ID back
 * into a row index.
 */
package com.milania.base;

import android.app.Activity;
import android.view.View;
import android.widget.TableLayout;

import java.util.ArrayList;

public abstract class BaseTable<T> {

    /**
     * The next ID to hand out; it is incremented for each added row and never reset.
     */
    private int Idx = 0;
    protected final Activity context;
    protected final TableLayout table;

    protected final ArrayList<MyData> sources = new ArrayList<>();

    public BaseTable(Activity context, TableLayout table) {
        this.context = context;
        this.table = table;
    }

    /**
     * 增加一行
     *
     * @param data : 数据
     */
    public void AddNew(T data) {
        this.AddNew(data, -1);
    }

    /**
     * 增加一行
     *
     * @param data  : 数据
     * @param index : -1 页面最后一行；其它位置
     */
    public void AddNew(T data, int index) {
        // Example: after three rows with IDs 0 to 2, AddNew(x, 1) gives x the ID 3 and places it
        // second in both sources and the table.
        MyData item = new MyData();
        item.ID = Idx;
        item.Data = data;
        Idx++;
        View view = createCell(item.ID, item.Data);
        if (index == -1) {
            sources.add(item);
            table.addView(view, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        } else {
            // The index must lie within 0 to the current size, or the ArrayList throws before the
            // view is added.
            sources.add(index, item);
            table.addView(view, index, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * 增加Table行
     *
     * @param list : 数据列表
     */
    public void Update(ArrayList<T> list) {
        // A null or empty list adds nothing and uses no IDs.
        if (list == null || list.isEmpty()) return;
        for (T data : list) {
            MyData item = new MyData();
            item.ID = Idx;
            item.Data = data;
            Idx++;
            sources.add(item);
            table.addView(createCell(item.ID, item.Data), new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * 生成对应行
     *
     * @param id   : 编号，和数据集合中的对应
     * @param data : 数据
     * @return : 对应行
     */
    protected abstract View createCell(int id, T data);

    /**
     * Linear search through sources; returns -1 when no item has the ID.
     */
    protected int getPosition(int ID) {
        int size = sources.size();
        for (int i = 0; i < size; i++) {
            if (sources.get(i).ID == ID) return i;
        }

        return -1;
    }

    /**
     * 泛型数据存储
     */
    public class MyData {
        /**
         * 顺序
         */
        public int ID;

        /**
         * 数据
         */
        public T Data;
    }
}

/*
 * Keeps a TableLayout's rows and a list of wrapped items in step, index for index, so the row at
 * child i shows sources.get(i). Subclasses build each row in createCell. AddNew and Update give
 * each item a new ID from a counter and add it to both the list and the table. getPosition turns
 * an ID back into the item's current index, so a row can be removed from both the list and the
 * table.
 */
package com.milania.afaapp.tables;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TableLayout;

import java.util.ArrayList;

public abstract class BaseTable<T>{

	public class MyData{
		public int ID;
		public T Data;
	}

	final Activity context;
	final TableLayout table;

	/**
	 * Never reset, not even when Update clears the table, so IDs stay unique for the life of one
	 * table object.
	 */
	private int Idx = 0;
	
	final ArrayList<MyData> sources = new ArrayList<MyData>();

	BaseTable(Activity context, TableLayout table) {
		this.context = context;
		this.table = table;

		table.removeAllViews();
		sources.clear();
	}

    protected abstract View createCell(int id, T source);

	public void AddNew(T source){
		AddNew(source, -1);
	}

    /**
     * A position of -1 appends. Any other value inserts at that index in both the list and the
     * table, and later rows shift down by one.
     */
    void AddNew(T source, int position){

        MyData data = new MyData();
        data.ID = Idx ++;
        data.Data = source;

        View view = createCell(data.ID, data.Data);

        if(position == -1) {
            sources.add(data);
            table.addView(view, new TableLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }else{
            sources.add(position, data);
            table.addView(view, position, new TableLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

	public void Update(ArrayList<T> sources){
		Update(sources, false);
	}
	public void Update(ArrayList<T> sources, boolean clearFirst){
		if(clearFirst){
			table.removeAllViews();
			this.sources.clear();
		}

		// A null or empty list adds nothing, but with clearFirst set the table has already been
		// emptied by this point.
		if(sources == null || sources.isEmpty())
			return;

		for(T src : sources){
			MyData data = new MyData();
			data.ID = Idx ++;
			data.Data = src;

			this.sources.add(data);

			table.addView(createCell(data.ID, data.Data),
					new TableLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
	}

	int getPosition(int id){

		int size = sources.size();

		// Linear search by ID, because indexes change as rows are inserted or removed; -1 means no
		// item has that ID.
		for(int i = 0 ; i < size ; i ++)
			if(sources.get(i).ID == id)
				return i;

		return -1;
	}
}

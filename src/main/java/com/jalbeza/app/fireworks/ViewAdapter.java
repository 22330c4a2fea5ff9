/*
 * Feeds a list of Element objects into rows of the dialog_item layout. Each row shows the
 * element's name beside its icon. Views handed back for reuse are refilled rather than inflated
 * again, and a holder stored on the view's tag saves repeating the id lookups.
 */
package com.jalbeza.app.fireworks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ViewAdapter extends ArrayAdapter{
 
    private Context mContext;
    /**
     * Must name the same layout as the one passed to super, because getView inflates this one
     * itself.
     */
    private static final int RESOURCE = R.layout.dialog_item;
    private LayoutInflater inflater;
    
     public ViewAdapter(Context context, List<Element> objects) {
        super(context, R.layout.dialog_item, objects);
        
        inflater = LayoutInflater.from(context);
        mContext = context;
     }
     
    /**
     * Cached on each row view's tag so findViewById runs once per inflated row, not on every
     * scroll.
     */
    static class ViewHolder {
        TextView textViewItem;
        ImageView imageViewItem;
    }
    
     @Override
     public View getView(int position, View convertView, ViewGroup parent) {       
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so the row gets no layout parameters from the list.
            convertView = inflater.inflate(RESOURCE, null);
            holder = new ViewHolder();
            holder.textViewItem = convertView.findViewById(R.id.textViewItem);
            holder.imageViewItem = convertView.findViewById(R.id.imageViewItem);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The adapter is raw, so this cast is what requires the list to hold only Element objects;
        // anything else throws ClassCastException here.
        Element item = (Element) getItem(position);

        //populate the views with the content in the item
        holder.textViewItem.setText(item.getStringName());
        // The icon value must be a drawable resource id, otherwise the resource lookup fails.
        holder.imageViewItem.setImageDrawable(mContext.getResources().getDrawable(item.getIconResource()));      

        return convertView;
     }    
    

}

/*
 * Adapts a list of stored VirusRecord scan summaries to list rows, each built from
 * virus_record_item_1. getView reuses rows through an ItemListView holder kept as the view tag. It
 * reads each field with null checks and maps the result code 0, 1 or 2 to a hint and an icon.
 */
package com.org.wal.Antivirus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.org.wal.libs.cache.ItemListView;
import com.org.wal.libs.entity.VirusRecord;

import java.util.ArrayList;
import java.util.List;

class RecordAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<VirusRecord> data;
    /**
     * Kept as a field and reassigned on every getView call, so it always refers to the holder of
     * the row bound last.
     */
    private ItemListView itemListView = null;

    public RecordAdapter(Context context, List<VirusRecord> mlist) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        // A null list becomes an empty one. Otherwise the caller's list is kept, not copied, so
        // the caller's changes show after notifyDataSetChanged.
        this.data = mlist == null ? new ArrayList<VirusRecord>() : mlist;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change when the list is reordered or cleared.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its views are looked up only when there is no recycled view.
        // Recycled rows get their holder back from the tag.
        if (convertView == null) {
            itemListView = new ItemListView();
            convertView = layoutInflater.inflate(R.layout.virus_record_item_1, null);
            itemListView.imageView = (ImageView) convertView.findViewById(R.id.image);
            itemListView.title = (TextView) convertView.findViewById(R.id.title);
            itemListView.time = (TextView) convertView.findViewById(R.id.time);
            itemListView.content = (TextView) convertView.findViewById(R.id.content);
            itemListView.result = (TextView) convertView.findViewById(R.id.result);
            convertView.setTag(itemListView);
        } else {
            itemListView = (ItemListView) convertView.getTag();
        }

        String title = "";
        // A missing record or title gives an empty title, so the row shows only the suffix string.
        if (data != null && data.get(position) != null && data.get(position).getTitle() != null) {
            title = data.get(position).getTitle().trim();
        }
        itemListView.title.setText(title + context.getResources().getString(R.string.virus_log_hint_3));

        String time = "";
        if (data != null && data.get(position) != null && data.get(position).getTime() != null) {
            time = data.get(position).getTime().trim();
        }
        itemListView.time.setText(time);

        // Counts default to 0 when the record at this position is null.
        int Viruses = 0;
        if (data != null && data.get(position) != null) {
            Viruses = data.get(position).getViruses();
        }

        int Danger = 0;
        if (data != null && data.get(position) != null) {
            Danger = data.get(position).getDanger();
        }

        int Cautious = 0;
        if (data != null && data.get(position) != null) {
            Cautious = data.get(position).getCautious();
        }

        // For 3 viruses, 0 danger and 0 cautious the text reads
        // "<label>(3)\t\t<label>(0)\t\t<label>(0)", with the labels taken from the string
        // resources.
        itemListView.content.setText(context.getResources().getString(R.string.virus_log_Viruses) + "(" + Viruses + ")" + "\t\t" + context.getResources().getString(R.string.virus_log_Danger) + "(" + Danger + ")" + "\t\t" + context.getResources().getString(R.string.virus_log_Cautious) + "(" + Cautious + ")");

        int result = 0;
        if (data != null && data.get(position) != null) {
            result = data.get(position).getResult();
        }

        // 0 selects the safe icon. 1 and 2 both select the danger icon, each with its own hint.
        // Any other value sets nothing, so a recycled row keeps its previous text and icon.
        switch (result) {
            case 0:
                itemListView.result.setText(context.getResources().getString(R.string.virus_log_hint_4));
                itemListView.imageView.setBackgroundResource(R.drawable.virus_log_safe);
                break;
            case 1:
                itemListView.result.setText(context.getResources().getString(R.string.virus_log_hint_5));
                itemListView.imageView.setBackgroundResource(R.drawable.virus_log_danger);
                break;
            case 2:
                itemListView.result.setText(context.getResources().getString(R.string.virus_log_hint_6));
                itemListView.imageView.setBackgroundResource(R.drawable.virus_log_danger);
                break;
        }

        return convertView;
    }

}

/*
 * Binds a list of DISCNTINFOLIST allowance records to rows of the tariff_info_item layout. getView
 * reuses each recycled row through an ItemListView holder kept in its tag. It then normalises the
 * record's unit text by DISCNTTYPE, formats the remaining, used and total amounts, and derives a
 * usage percentage that drives both the label and the progress bar. For type "4" records whose
 * unit resolves to KB, each amount is scaled to KB, MB or GB on its own, so the three figures may
 * show different units. The itemListView field is reassigned on every getView call and carries
 * nothing between rows.
 */
package com.org.wal.Home.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.org.wal.libs.entity.DISCNTINFOLIST;
import com.org.wal.libs.tools.StringUtils;
import com.org.wal.main.S;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TariffFeeAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<DISCNTINFOLIST> data;
    private ItemListView itemListView = null;
    private Context context;

    public TariffFeeAdapter(Context context, List<DISCNTINFOLIST> data) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        // A null list becomes an empty one so getCount returns 0. A non-null list is kept by
        // reference, so changes made to it by the caller are what later getView calls read.
        if (data == null) {
            this.data = new ArrayList<DISCNTINFOLIST>();
        } else {
            this.data = data;
        }
    }

    @Override
    public int getCount() {
        return this.data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh row inflates the layout and caches its five child views in a holder stored as
        // the tag. A recycled row only reads the holder back, which skips the findViewById
        // lookups.
        if (convertView == null) {
            itemListView = new ItemListView();
            convertView = layoutInflater.inflate(R.layout.tariff_info_item, null);
            itemListView.name = (TextView) convertView.findViewById(R.id.name);
            itemListView.can = (TextView) convertView.findViewById(R.id.can);
            itemListView.used = (TextView) convertView.findViewById(R.id.used);
            itemListView.percent = (TextView) convertView.findViewById(R.id.percent);
            itemListView.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            convertView.setTag(itemListView);

        } else {
            itemListView = (ItemListView) convertView.getTag();
        }

        String name = "";
        String can = "";
        String used = "";
        String total = "";
        String percent = "0";

        // Neither pattern forces a leading integer digit, so 0.5 formats as .50 with df1 and .5
        // with df2; the zero and below-one cases further down are handled with that in mind.
        DecimalFormat df1 = new DecimalFormat("###.00");
        DecimalFormat df2 = new DecimalFormat("###.0");

        String type = "";
        // Null type and unit fields fall back to empty strings, so the String switch below never
        // receives null and an empty type lands in the default case.
        if (data.get(position).getDISCNTTYPE() != null) {
            type = data.get(position).getDISCNTTYPE().trim();
        }

        float REST = 0;
        float USEVALUE = 0;
        float DISCNTTOTAL = 0;

        float intPercent = 0;
        double doublePercent = 0;
        if (data.get(position).getDISCNTNAME() != null) {
            name = data.get(position).getDISCNTNAME().trim();
        }

        String UNIT_DESC = "", beginUnit = "", usedUnit = "";
        String UNIT_MINUTE = context.getResources().getString(R.string.UNIT_MINUTE);
        String UNIT_HOURS = context.getResources().getString(R.string.UNIT_HOURS);
        String UNIT_A = context.getResources().getString(R.string.UNIT_A);
        String UNIT_STRIP = context.getResources().getString(R.string.UNIT_STRIP);
        if (data.get(position).getUNIT_DESC() != null) {
            UNIT_DESC = data.get(position).getUNIT_DESC().trim();
        }

        // Each case swaps the raw unit descriptor for a localized unit string only when its marker
        // text is found; otherwise UNIT_DESC keeps its trimmed raw value. Only case "4" sets
        // beginUnit and usedUnit, which gate the scaling below.
        switch (type) {
            case "1":
                //type为1，时长单位
                if (UNIT_DESC.indexOf("分钟(时长)") != -1) {
                    UNIT_DESC = UNIT_MINUTE;
                } else if (UNIT_DESC.indexOf("小时(时长)") != -1) {
                    UNIT_DESC = UNIT_HOURS;
                }
                break;
            case "2":
                //type为2，短信或彩信
                if (UNIT_DESC.indexOf("条(短信)") != -1) {
                    UNIT_DESC = UNIT_STRIP;
                } else if (UNIT_DESC.indexOf("条(彩信)") != -1) {
                    UNIT_DESC = UNIT_STRIP;
                }
                break;
            case "3":
                //type为3，单位保持原样
                break;
            case "4":
                //type为4，流量
                if (UNIT_DESC.indexOf("KB(gprs流量)") != -1) {
                    UNIT_DESC = "KB";
                    beginUnit = "KB";
                    usedUnit = "KB";
                } else if (UNIT_DESC.indexOf("MB(gprs流量)") != -1) {
                    UNIT_DESC = "MB";
                    beginUnit = "MB";
                    usedUnit = "MB";
                } else if (UNIT_DESC.indexOf("GB(gprs流量)") != -1) {
                    UNIT_DESC = "GB";
                    beginUnit = "GB";
                    usedUnit = "GB";
                }

                break;
            case "5":
                //type为5，按个数计
                if (UNIT_DESC.indexOf("M(个数)") != -1) {
                    UNIT_DESC = UNIT_A;
                }
                break;
            case "6":
                //type为6，按个数计
                if (UNIT_DESC.indexOf("T(个数)") != -1) {
                    UNIT_DESC = UNIT_A;
                }

                break;
            default:
                //其他类型按WLAN时长处理
                if (UNIT_DESC.indexOf("分钟(WLAN时长)") != -1) {
                    UNIT_DESC = UNIT_MINUTE;
                } else if (UNIT_DESC.indexOf("小时(WLAN时长)") != -1) {
                    UNIT_DESC = UNIT_HOURS;
                }
                break;
        }

        if (data.get(position).getCANUSEVALUE() != null) {
            REST = StringUtils.parseFloat(data.get(position).getCANUSEVALUE().trim());
            // Scaling divides by 1024 at most twice. For example, 3145728 KB becomes 3072, which
            // is still at least 1024, so it becomes 3 and prints as 3.00GB, while 512 KB prints as
            // 512.00KB.
            if (type.equals("4") && beginUnit.equals("KB")) {

                if (REST < 1024) {
                    beginUnit = "KB";
                } else {
                    REST = REST / 1024;
                    if (REST < 1024) {
                        beginUnit = "MB";
                    } else {
                        REST = REST / 1024;
                        beginUnit = "GB";
                    }
                }
                // Zero or negative amounts print as a fixed 0.00, because df1 alone would render
                // zero as .00.
                if (REST <= 0) {
                    can = "0.00" + beginUnit;
                } else {
                    can = df1.format(REST) + beginUnit;
                }
            } else {
                can = (int) REST + UNIT_DESC;
            }
        }


        if (data.get(position).getUSEVALUE() != null) {
            USEVALUE = StringUtils.parseFloat(data.get(position).getUSEVALUE().trim());
            // 换算后的显示值，USEVALUE保留原值用于计算百分比
            float usedValue = USEVALUE;
            // The used amount is scaled separately from the remaining one. For example, 2048 KB
            // used with 100 KB remaining shows as 2.00MB used and 100.00KB remaining.
            if (type.equals("4") && usedUnit.equals("KB")) {
                if (usedValue < 1024) {
                    usedUnit = "KB";
                } else {
                    usedValue = usedValue / 1024;
                    if (usedValue < 1024) {
                        usedUnit = "MB";
                    } else {
                        usedValue = usedValue / 1024;
                        usedUnit = "GB";
                    }
                }
                if (usedValue <= 0) {
                    used = "0.00" + usedUnit;
                } else {
                    used = df1.format(usedValue) + usedUnit;
                }

            } else {
                used = (int) usedValue + UNIT_DESC;
            }
        }

        if (data.get(position).getDISCNTTOTAL() != null) {

            DISCNTTOTAL = StringUtils.parseFloat(data.get(position).getDISCNTTOTAL().trim());
            // 换算后的显示值，DISCNTTOTAL保留原值用于计算百分比
            float totalValue = DISCNTTOTAL;

            // Scaling here is keyed on UNIT_DESC, which still holds KB because nothing above
            // reassigns it. This block is its last use, so overwriting it with MB or GB cannot
            // affect the earlier strings.
            if (type.equals("4") && UNIT_DESC.equals("KB")) {

                if (totalValue < 1024) {
                    UNIT_DESC = "KB";
                } else {
                    totalValue = totalValue / 1024;
                    if (totalValue < 1024) {
                        UNIT_DESC = "MB";
                    } else {
                        totalValue = totalValue / 1024;
                        UNIT_DESC = "GB";
                    }
                }

                if (totalValue <= 0) {
                    total = "0.00" + UNIT_DESC;
                } else {
                    total = df1.format(totalValue) + UNIT_DESC;
                }

            } else {
                total = (int) totalValue + UNIT_DESC;

            }

        }

        // The percentage uses the unscaled raw values, and a zero total or zero usage leaves
        // percent at "0" and intPercent at 0. For example, 5 used of 1000 gives 0.5; df2 yields
        // .5, and the below-one branch turns it into 0.5. By contrast, 250 of 200 gives 125, which
        // is shown as 100.
        if (DISCNTTOTAL != 0) {
            if (USEVALUE != 0) {
                intPercent = 100 * USEVALUE / DISCNTTOTAL;
                doublePercent = USEVALUE * 100.0 / DISCNTTOTAL;
                percent = df2.format(doublePercent);
                if (doublePercent <= 0) {
                    percent = "0";
                } else if (doublePercent >= 100) {
                    percent = "100";
                } else if (doublePercent < 1 && (doublePercent >= 0)) {
                    percent = "0" + percent;
                }
            }
        }

        // Adds one line per full 24 characters of name; a 30-character name gives 30 / 24 = 1, so
        // two lines.
        int intNmae = name.length() / 24;

        itemListView.name.setLines(intNmae + 1);
        itemListView.name.setText(name);
        can = context.getString(R.string.PACKAGE_CANUSE) + can;
        itemListView.can.setText(can);
        String userd = context.getString(R.string.PACKAGE_USED) + used + "/" + total;
        itemListView.used.setText(userd);
        percent = percent + "%";
        itemListView.percent.setText(percent);

        // At or above 100 percent all four texts turn opaque red and the bar switches drawable.
        // Both branches set every color and drawable, so a recycled row never keeps the previous
        // row's look.
        if (intPercent >= 100) {
            itemListView.name.setTextColor(0xffff0000);
            itemListView.can.setTextColor(0xffff0000);
            itemListView.used.setTextColor(0xffff0000);
            itemListView.percent.setTextColor(0xffff0000);
            itemListView.progressBar.setProgressDrawable(S.context.getResources().getDrawable(R.drawable.progress_red));
        } else {
            itemListView.name.setTextColor(0xff383838);
            itemListView.can.setTextColor(0xffed6d00);
            itemListView.used.setTextColor(0xffafafaf);
            itemListView.percent.setTextColor(0xffafafaf);
            itemListView.progressBar.setProgressDrawable(S.context.getResources().getDrawable(R.drawable.progress_my));

        }

        // The float percentage is truncated, so 99.9 sets the bar to 99.
        itemListView.progressBar.setProgress((int) intPercent);

        return convertView;
    }

    //创建视图类
    class ItemListView {
        TextView name;
        TextView can;
        TextView used;
        TextView percent;
        ProgressBar progressBar;
    }
}

/*
 * Shows the language choices. A tap switches the app locale, saves the choice and restarts the
 * main screen. The row's adapter position selects both the Locale passed to LocaleHelper and the
 * code stored under the key language in the dongzhan preferences. The list passed in must
 * therefore follow the order the switch expects: device default first, then six fixed languages.
 * After switching, MainActivity is started in a cleared task.
 */
package com.example.administrator.hangzhoudongzhan.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.utils.SPUtils;
import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.activity.MainActivity;
import com.example.administrator.hangzhoudongzhan.utils.LocaleHelper;

import java.util.List;
import java.util.Locale;

public class LanguageListAdapter extends RecyclerView.Adapter<LanguageListAdapter.ViewHolder> {

    private List<String> list;
    private Context mContext;

    public LanguageListAdapter(Context context, List<String> list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_language_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // A preferences wrapper on the same file is created on every bind, and the click handler
        // below captures it.
        final SPUtils spUtils = new SPUtils("dongzhan");
        holder.item_language_tv.setText(list.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time. Index 0 applies the device default locale
                // and stores auto; indexes 1 to 6 map to fixed locales. Any later index matches no
                // case, so the language is unchanged but MainActivity still restarts.
                switch (holder.getAdapterPosition()) {
                    case 0:
                        LocaleHelper.changeAppLanguage(mContext, Locale.getDefault());
                        spUtils.putString("language", "auto");
                        break;
                    case 1:
                        LocaleHelper.changeAppLanguage(mContext, Locale.CHINESE);
                        spUtils.putString("language", "zh");
                        break;
                    case 2:
                        LocaleHelper.changeAppLanguage(mContext, Locale.ENGLISH);
                        spUtils.putString("language", "en");
                        break;
                    case 3:
                        // Locale.JAPAN carries a country as well as a language, unlike the other
                        // fixed choices here.
                        LocaleHelper.changeAppLanguage(mContext, Locale.JAPAN);
                        spUtils.putString("language", "jp");
                        break;
                    case 4:
                        LocaleHelper.changeAppLanguage(mContext, Locale.KOREAN);
                        spUtils.putString("language", "kor");
                        break;
                    case 5:
                        LocaleHelper.changeAppLanguage(mContext, Locale.FRENCH);
                        spUtils.putString("language", "fra");
                        break;
                    case 6:
                        LocaleHelper.changeAppLanguage(mContext, Locale.GERMAN);
                        spUtils.putString("language", "de");
                        break;
                }
                Log.d("lang", LocaleHelper.getLanguage(mContext).getLanguage() + "");
                Intent intent = new Intent(mContext, MainActivity.class);
                // NEW_TASK allows starting from a non-Activity context, and CLEAR_TASK finishes
                // the activities already in the task before MainActivity starts.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_language_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            item_language_tv = itemView.findViewById(R.id.item_language_tv);
        }
    }
}

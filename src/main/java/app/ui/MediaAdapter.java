/*
 * One RecyclerView adapter serves five list styles, fixed at construction by kind: plain text
 * rows, continue-watching tiles with progress, local video files with a delete button, a player's
 * episode list, and poster cards for the main TV grid. onCreateViewHolder and onBindViewHolder
 * both switch on kind, so the holder class created for a kind must match the cast in its bind
 * branch. host is cast to the owner that kind expects, and bound rows attach click, long-click and
 * focus listeners that call back through this adapter.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.obrirex.nextv.PlayerActivity;
import com.obrirex.nextv.R;
import com.obrirex.nextv.TvMainActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import androidx.recyclerview.widget.RecyclerView;

public final class MediaAdapter extends RecyclerView.Adapter {
    // 0: text list, 1: continue watching, 2: local video files, 3: episodes, other: TV cards
    public final int kind;
    /**
     * Left untyped so one field can hold whichever owner the kind needs: a Context for kind 1, a
     * b5.Action for kind 0, a PlayerActivity for kind 3 and a TvMainActivity for poster cards.
     */
    public Object host;
    /**
     * The element type depends on kind: TextItem, StreamRecord (in an ArrayList), File,
     * EpisodeItem or JSONObject.
     */
    public List items;

    /**
     * Leaves host and items null, so they must be assigned before the RecyclerView asks for a
     * count or a holder.
     */
    public MediaAdapter() {
        this.kind = 1;
    }

    /**
     * General constructor; the caller picks kind, so host must suit that kind's casts.
     */
    public MediaAdapter(androidx.appcompat.app.AppCompatActivity host, List items, int kind) {
        this.kind = kind;
        this.host = host;
        this.items = items;
    }

    public MediaAdapter(List list, b5.Action owner) {
        this.kind = 0;
        this.items = list;
        this.host = owner;
    }

    public MediaAdapter(PlayerActivity playerActivity, List list) {
        this.kind = 3;
        this.host = playerActivity;
        this.items = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.kind) {
            case 0:
                // Kind 0 reuses the platform one-line list layout and its text1 view.
                TitleViewHolder titleViewHolder = new TitleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(android.R.layout.simple_list_item_1, viewGroup, false));
                titleViewHolder.titleView = (TextView) titleViewHolder.itemView.findViewById(android.R.id.text1);
                return titleViewHolder;
            case 1:
                // Inflated with the host as Context, so host must be a Context for this kind.
                ProgressViewHolder progressViewHolder = new ProgressViewHolder(LayoutInflater.from((Context) this.host).inflate(R.layout.item_continue_watching, viewGroup, false));
                progressViewHolder.iconView = (ImageView) progressViewHolder.itemView.findViewById(R.id.itemImage);
                progressViewHolder.titleView = (TextView) progressViewHolder.itemView.findViewById(R.id.itemTitle);
                progressViewHolder.progressBar = (ProgressBar) progressViewHolder.itemView.findViewById(R.id.itemProgress);
                CardView cardView = (CardView) progressViewHolder.itemView.findViewById(R.id.itemCard);
                return progressViewHolder;
            case 2:
                // Kind 2 builds the row in code: a green play icon, a weighted text column taking
                // the remaining width, and a red delete icon on the right.
                LinearLayout linearLayout = new LinearLayout(viewGroup.getContext());
                linearLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                linearLayout.setOrientation(0);
                linearLayout.setPadding(30, 40, 30, 40);
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                ImageView imageView = new ImageView(viewGroup.getContext());
                imageView.setImageResource(android.R.drawable.ic_media_play);
                imageView.setColorFilter(Color.parseColor("#00E676"));
                imageView.setLayoutParams(new LinearLayout.LayoutParams(90, 90));
                LinearLayout linearLayout2 = new LinearLayout(viewGroup.getContext());
                linearLayout2.setOrientation(1);
                // Width 0 with weight 1 lets the text column fill the space between the two
                // fixed-size icons.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
                layoutParams.setMargins(25, 0, 25, 0);
                linearLayout2.setLayoutParams(layoutParams);
                TextView textView = new TextView(viewGroup.getContext());
                textView.setTextColor(-1);
                textView.setTextSize(16.0f);
                textView.setTypeface(null, 1);
                textView.setMaxLines(2);
                TextView textView2 = new TextView(viewGroup.getContext());
                textView2.setTextColor(-7829368);
                textView2.setTextSize(13.0f);
                textView2.setPadding(0, 8, 0, 0);
                ImageView imageView2 = new ImageView(viewGroup.getContext());
                imageView2.setImageResource(android.R.drawable.ic_menu_delete);
                imageView2.setColorFilter(Color.parseColor("#E50914"));
                imageView2.setLayoutParams(new LinearLayout.LayoutParams(70, 70));
                // Resolves the theme's borderless ripple so the delete icon shows touch and focus
                // feedback; it is focusable so a D-pad can reach it apart from the row.
                TypedValue typedValue = new TypedValue();
                viewGroup.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, typedValue, true);
                imageView2.setBackgroundResource(typedValue.resourceId);
                imageView2.setClickable(true);
                imageView2.setFocusable(true);
                linearLayout2.addView(textView);
                linearLayout2.addView(textView2);
                linearLayout.addView(imageView);
                linearLayout.addView(linearLayout2);
                linearLayout.addView(imageView2);
                ItemViewHolder itemViewHolder = new ItemViewHolder(linearLayout);
                itemViewHolder.titleView = textView;
                itemViewHolder.subtitleView = textView2;
                // iconView holds the delete button, not the play icon; binding attaches the delete
                // action to it.
                itemViewHolder.iconView = imageView2;
                return itemViewHolder;
            case 3:
                // Kind 3 caches no child views here; its bind branch finds them by id on every
                // bind.
                return new SeasonViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_episode, viewGroup, false));
            default:
                PosterCardHolder posterCardHolder = new PosterCardHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tv_card, viewGroup, false));
                posterCardHolder.cardView = (CardView) posterCardHolder.itemView.findViewById(R.id.cardView);
                posterCardHolder.image = (ImageView) posterCardHolder.itemView.findViewById(R.id.itemImage);
                posterCardHolder.name = (TextView) posterCardHolder.itemView.findViewById(R.id.itemName);
                return posterCardHolder;
        }
    }

    @Override
    public int getItemCount() {
        // Every kind counts the items list; kind 1 only casts it to ArrayList first.
        switch (this.kind) {
            case 0:
                return this.items.size();
            case 1:
                return ((ArrayList) this.items).size();
            case 2:
                return this.items.size();
            case 3:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        String sizeText;
        switch (this.kind) {
            case 0:
                TitleViewHolder titleViewHolder = (TitleViewHolder) viewHolder;
                TextItem textItem = (TextItem) this.items.get(i);
                TextView textView = titleViewHolder.titleView;
                textView.setText(textItem.name);
                View view = titleViewHolder.itemView;
                // The accent color is read from AdminSettings on each bind, defaulting to #E50914,
                // and drives both the text color and the filled drawable handed to the focus
                // listener.
                String appColor = view.getContext().getSharedPreferences("AdminSettings", Context.MODE_PRIVATE).getString("app_color", "#E50914");
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(Color.parseColor(appColor));
                gradientDrawable.setCornerRadius(15.0f);
                textView.setTextColor(Color.parseColor(appColor));
                textView.setPadding(40, 30, 40, 30);
                textView.setTextSize(16.0f);
                // Focusable but not in touch mode, so D-pad navigation can land on the row while a
                // touch tap clicks it directly.
                view.setFocusable(true);
                view.setFocusableInTouchMode(false);
                view.setClickable(true);
                view.setOnFocusChangeListener(new DrawableFocusListener(gradientDrawable, titleViewHolder, appColor));
                view.setOnClickListener(new ClickAction(this, textItem, 0));
                return;
            case 1:
                ProgressViewHolder progressViewHolder = (ProgressViewHolder) viewHolder;
                StreamRecord streamRecord = (StreamRecord) ((ArrayList) this.items).get(i);
                progressViewHolder.titleView.setText(streamRecord.streamName);
                Context context = (Context) this.host;
                com.bumptech.glide.Glide.with(context).load(streamRecord.streamIcon).j().e().into(progressViewHolder.iconView);
                // The bar's progress comes from the record's sortOrder field.
                progressViewHolder.progressBar.setProgress(streamRecord.sortOrder);
                View view2 = progressViewHolder.itemView;
                view2.setOnClickListener(new ClickAction(this, streamRecord, 1));
                view2.setOnFocusChangeListener(new FocusScaleListener2(0));
                return;
            case 2:
                ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
                File file = (File) this.items.get(i);
                // Example: "my_clip.mp4" shows as "my clip"; every ".mp4" occurrence and every
                // underscore are replaced, not just a trailing extension.
                String title = file.getName().replace(".mp4", "").replace("_", " ");
                itemViewHolder.titleView.setText(title);
                TextView textView2 = itemViewHolder.subtitleView;
                StringBuilder builder = new StringBuilder("\u0627\u0644\u062d\u062c\u0645: ");
                long length = file.length();
                // A zero or negative length skips the logarithm, since log10(0) is negative
                // infinity.
                if (length <= 0) {
                    sizeText = "0 B";
                } else {
                    String[] units = {"B", "KB", "MB", "GB", "TB"};
                    // The unit is the whole number of 1024 steps in the size. Example: 1536 bytes
                    // gives log10(1536)/log10(1024) ≈ 1.06, so index 1, and 1536/1024 = 1.5
                    // formats as "1.5 KB"; 500 bytes gives index 0 and "500 B".
                    int unitIndex = (int) (Math.log10(length) / Math.log10(1024.0d));
                    sizeText = new DecimalFormat("#,##0.#").format(length / Math.pow(1024.0d, unitIndex)) + " " + units[unitIndex];
                }
                textView2.setText(builder.append(sizeText).toString());
                // The row tap and the delete tap get separate listeners; the delete listener
                // receives the position i as it is at bind time.
                itemViewHolder.itemView.setOnClickListener(new FileClickListener(this, file, title, 1));
                itemViewHolder.iconView.setOnClickListener(new ActionClickListener(this, file, i));
                return;
            case 3:
                View view3 = viewHolder.itemView;
                List list = this.items;
                PlayerActivity playerActivity = (PlayerActivity) this.host;
                // Any exception while binding an episode ends the bind early, leaving the row
                // without its click listener.
                try {
                    EpisodeItem episodeItem = (EpisodeItem) list.get(i);
                    TextView textView3 = (TextView) view3.findViewById(R.id.episodeName);
                    CardView cardView = (CardView) view3.findViewById(R.id.episodeCard);
                    ImageView imageView = (ImageView) view3.findViewById(R.id.playIcon);
                    ProgressBar progressBar = (ProgressBar) view3.findViewById(R.id.episodeProgressBar);
                    // Each view lookup is null-checked so the layout may omit any of them; colors
                    // follow the player's darkMode.
                    if (cardView != null) {
                        cardView.setCardBackgroundColor(Color.parseColor(playerActivity.darkMode ? "#1A1A1A" : "#FFFFFF"));
                        cardView.setCardElevation(playerActivity.darkMode ? ((float) 0) : ((float) 8));
                    }
                    if (imageView != null) {
                        try {
                            imageView.setColorFilter(Color.parseColor(playerActivity.appColor));
                        } catch (Exception e) {
                        }
                    }
                    if (textView3 != null) {
                        textView3.setText(episodeItem.name);
                        // The episode matching the player's current episodeId is drawn in the app
                        // color; others are white in dark mode and black otherwise.
                        if (episodeItem.id.equals(playerActivity.episodeId)) {
                            try {
                                textView3.setTextColor(Color.parseColor(playerActivity.appColor));
                            } catch (Exception e2) {
                            }
                        } else {
                            textView3.setTextColor(playerActivity.darkMode ? -1 : -16777216);
                        }
                    }
                    if (progressBar != null) {
                        // Progress is read from the VideoProgress prefs under streamId_episodeId
                        // with "_pos" and "_dur" suffixes.
                        String progressKey = playerActivity.streamId + "_" + episodeItem.id;
                        SharedPreferences sharedPreferences = playerActivity.getSharedPreferences("VideoProgress", Context.MODE_PRIVATE);
                        long position = sharedPreferences.getLong(progressKey + "_pos", 0L);
                        long duration = sharedPreferences.getLong(progressKey + "_dur", 0L);
                        // The bar shows only when a duration is known and the position passes
                        // 5000, which also keeps the division off zero. Example: position 30000 of
                        // duration 120000 gives 25.
                        if (duration > 0 && position > 5000) {
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.setProgress((int) ((position * 100) / duration));
                        } else {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                    view3.setOnClickListener(new ItemClickListener2(this, episodeItem, list, viewHolder, 0));
                    return;
                } catch (Exception e3) {
                    return;
                }
            default:
                PosterCardHolder posterCardHolder = (PosterCardHolder) viewHolder;
                TvMainActivity tvMainActivity = (TvMainActivity) this.host;
                JSONObject item = (JSONObject) this.items.get(i);
                // An item may carry its own injected_type, letting one grid mix types; otherwise
                // the activity's current sectionType applies.
                String type = item.has("injected_type") ? item.optString("injected_type") : tvMainActivity.sectionType;
                String name = item.optString("name", "\u063a\u064a\u0631 \u0645\u0639\u0631\u0648\u0641");
                // Series are identified by series_id and everything else by stream_id; optString
                // yields an empty string when the key is absent.
                String itemId = item.optString(type.equals("series") ? "series_id" : "stream_id");
                // The poster source prefers stream_icon, then cover, then an empty string.
                String icon = item.optString("stream_icon", item.optString("cover", ""));
                TextView textView4 = posterCardHolder.name;
                View view4 = posterCardHolder.cardView;
                textView4.setText(name);
                com.bumptech.glide.Glide.with(tvMainActivity).load(icon).d(t1.k_2.b).j().into(posterCardHolder.image);
                // Listeners go on the card view, not the whole item view, and each receives the
                // values computed here, so tap and long press use the same type, id, name and
                // icon.
                view4.setOnFocusChangeListener(new CardFocusListener(this, posterCardHolder));
                view4.setOnClickListener(new ItemClickListener(this, item, type, itemId, name, icon));
                view4.setOnLongClickListener(new FavoriteLongClickListener(this, type, itemId, name, icon));
                return;
        }
    }
}

/*
 * Keeps list rows in step with keyboard or remote focus: on a focus gain it reports the row's item
 * to the adapter's listener, and on both gain and loss it restyles the row. The constructor only
 * stores the adapter, item, position, view holder and a kind number. onFocusChange switches on
 * kind and casts all three objects to the types that branch expects, so a mismatched kind throws
 * ClassCastException at the first focus change rather than when the listener is built. Focus loss
 * never calls a listener, and kinds 1, 4, 5 and 6 hand their styling to a method on the adapter
 * itself.
 */
package app.adapters;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import app.listeners.AdapterCallback;
import app.listeners.CatchUpEpgCallback;
import app.listeners.ChannelSelectListener;
import app.listeners.PlaylistActionCallback;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.RecyclerView.Adapter;

import com.lanverex.player.R;
import com.lanverex.player.models.CatchUpEpg;
import com.lanverex.player.models.CategoryModel;
import com.lanverex.player.models.EPGChannel;
import com.lanverex.player.models.EpisodeModel;

import java.io.Serializable;

import utils.AppUtils;

/**
 * Focus counterpart of ModelClickListener, but the kind numbers differ: for example,
 * VodCategoryAdapter is 6 here and 8 there. Callbacks get false to mark focus rather than a
 * click.
 */
public final class ModelFocusListener implements View.OnFocusChangeListener {
    /**
     * Kinds 0 to 6 have their own branches; every other value, negatives included, runs the
     * default branch.
     */
    public final int kind;
    public final Adapter adapter;
    public final Serializable item;
    /**
     * Fixed at construction, so both the report and the styling use the index the row had when the
     * listener was built.
     */
    public final int position;
    /**
     * Each kind casts this to its own view holder class, and kinds 1, 4, 5 and 6 pass it on to the
     * adapter's styling method.
     */
    public final ViewHolder holder;

    /**
     * There is only one argument order here, with the holder before the kind, and no check that
     * the kind fits the other arguments.
     */
    public ModelFocusListener(Adapter vodAdapter2, Serializable movieModel, int i, ViewHolder baseViewHolder, int i2) {
        this.kind = i2;
        this.adapter = vodAdapter2;
        this.item = movieModel;
        this.position = i;
        this.holder = baseViewHolder;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        int i = this.position;
        Adapter positionObserver = this.adapter;
        Serializable serializable = this.item;
        ViewHolder baseViewHolder = this.holder;
        switch (this.kind) {
            case 0:
                EpisodeAdapter episodeAdapter = (EpisodeAdapter) positionObserver;
                EpisodeModel episodeModel = (EpisodeModel) serializable;
                EpgViewHolder epgViewHolder = (EpgViewHolder) baseViewHolder;
                // The title's selected state follows focus; a TextView must be selected for
                // marquee text to scroll.
                TextView textView = epgViewHolder.titleText;
                View view2 = epgViewHolder.itemView;
                // A focused row is drawn at full scale. Unfocused rows shrink to 0.9, so both
                // branches must set the scale.
                if (z) {
                    // The listener is told before the row is restyled, and false marks this as
                    // focus rather than a click.
                    episodeAdapter.callback.onItemSelected(episodeModel, i, false);
                    view2.setBackgroundResource(R.drawable.round_episode_focus_bg);
                    view2.setScaleX(1.0f);
                    view2.setScaleY(1.0f);
                    textView.setSelected(true);
                    return;
                }
                view2.setBackgroundResource(R.drawable.round_season_item_bg);
                view2.setScaleX(0.9f);
                view2.setScaleY(0.9f);
                textView.setSelected(false);
                return;
            case 1:
                CategoryAdapter categoryAdapter = (CategoryAdapter) positionObserver;
                CategoryModel categoryModel = (CategoryModel) serializable;
                CatchUpCategoryViewHolder categoryHolder = (CatchUpCategoryViewHolder) baseViewHolder;
                // On focus loss the flag is neither read nor cleared, so it stays set until the
                // next gain.
                if (z) {
                    // hasFocusedRow suppresses exactly one focus report and is cleared on use, so
                    // the next focus gain reports normally.
                    if (categoryAdapter.hasFocusedRow) {
                        categoryAdapter.hasFocusedRow = false;
                    } else {
                        categoryAdapter.listener.onItemSelected(categoryModel, i, false);
                    }
                }
                // Runs on both gain and loss so the background always matches the focus state.
                categoryAdapter.applyBackground(categoryHolder, i, z);
                return;
            case 2:
                ProgramListAdapter programListAdapter = (ProgramListAdapter) positionObserver;
                CatchUpEpg catchUpEpg = (CatchUpEpg) serializable;
                LiveViewHolder liveViewHolder = (LiveViewHolder) baseViewHolder;
                // In this kind the holder's number text is the field used to show the programme
                // description.
                TextView textView2 = liveViewHolder.numberText;
                View view3 = liveViewHolder.itemView;
                if (z) {
                    ((CatchUpEpgCallback) programListAdapter.listener).onItemSelected(catchUpEpg, i, false);
                    view3.setBackgroundResource(R.drawable.live_teim_focus_bg);
                    // HTML is stripped before display. Visibility 0 is VISIBLE and 8 is GONE.
                    textView2.setText(AppUtils.stripHtml(catchUpEpg.getDescription()));
                    if (!catchUpEpg.getDescription().isEmpty()) {
                        textView2.setVisibility(0);
                        return;
                    } else {
                        textView2.setVisibility(8);
                        return;
                    }
                }
                // Losing focus always hides the description.
                view3.setBackgroundResource(R.color.item_channel_bg);
                textView2.setVisibility(8);
                return;
            case 3:
                ProgramListAdapter programListAdapter2 = (ProgramListAdapter) positionObserver;
                CatchUpEpg catchUpEpg2 = (CatchUpEpg) serializable;
                // The layout matches kind 2, but the holder type, drawables and listener interface
                // differ.
                ProgramViewHolder programViewHolder = (ProgramViewHolder) baseViewHolder;
                TextView textView3 = programViewHolder.descriptionText;
                View view4 = programViewHolder.itemView;
                if (z) {
                    ((AdapterCallback) programListAdapter2.listener).onItemSelected(catchUpEpg2, i, false);
                    view4.setBackgroundResource(R.drawable.round_epg_bg);
                    textView3.setText(AppUtils.stripHtml(catchUpEpg2.getDescription()));
                    if (!catchUpEpg2.getDescription().isEmpty()) {
                        textView3.setVisibility(0);
                        return;
                    } else {
                        textView3.setVisibility(8);
                        return;
                    }
                }
                // The colour has zero alpha, so an unfocused programme row becomes fully
                // transparent rather than getting a drawable.
                view4.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                textView3.setVisibility(8);
                return;
            case 4:
                LiveCategoryAdapter liveCategoryAdapter = (LiveCategoryAdapter) positionObserver;
                CategoryModel categoryModel2 = (CategoryModel) serializable;
                CategoryViewHolder categoryViewHolder = (CategoryViewHolder) baseViewHolder;
                // i3 is an unchanged copy of the position and goes only to the styling call.
                int i3 = i;
                if (z) {
                    // keepFocus works like hasFocusedRow: one report is skipped, then the flag is
                    // cleared.
                    if (liveCategoryAdapter.keepFocus) {
                        liveCategoryAdapter.keepFocus = false;
                    } else {
                        liveCategoryAdapter.callback.onItemSelected(categoryModel2, i, false);
                    }
                }
                // This runs after the flag check on gain and on loss alike, so a suppressed report
                // still restyles the row.
                liveCategoryAdapter.applyItemStyle(categoryViewHolder, i3, z);
                return;
            case 5:
                ProgramListAdapter programListAdapter3 = (ProgramListAdapter) positionObserver;
                EPGChannel ePGChannel = (EPGChannel) serializable;
                DetailViewHolder detailViewHolder = (DetailViewHolder) baseViewHolder;
                // i4 is an unchanged copy of the position for applyChannelFocus.
                int i4 = i;
                // Focus sends FALSE as the third argument; a click sends TRUE.
                if (z) {
                    ((ChannelSelectListener) programListAdapter3.listener).onChannelChanged(
                            ePGChannel,
                            Integer.valueOf(i),
                            Boolean.FALSE,
                            Boolean.FALSE);
                }
                // Styling happens on every change, while the channel change is sent only on gain.
                programListAdapter3.applyChannelFocus(detailViewHolder, i4, z);
                return;
            case 6:
                VodCategoryAdapter liveCategoryAdapter2 = (VodCategoryAdapter) positionObserver;
                CategoryModel categoryModel3 = (CategoryModel) serializable;
                LiveCategoryViewHolder liveCategoryViewHolder = (LiveCategoryViewHolder) baseViewHolder;
                TextView textView4 = liveCategoryViewHolder.nameText;
                int i5 = i;
                // Unlike kinds 1 and 4, every focus gain is reported, with no one-shot flag.
                if (z) {
                    // The name is marked selected after the listener has been told.
                    liveCategoryAdapter2.listener.onItemSelected(categoryModel3, i, false);
                    textView4.setSelected(true);
                } else {
                    textView4.setSelected(false);
                }
                // Focus never changes selectedPosition; only click kind 8 does, so moving focus
                // alone leaves the selected highlight where it was.
                liveCategoryAdapter2.updateItemBackground(liveCategoryViewHolder, i5, z);
                return;
            // Handles kind 7 and any unmatched kind. It needs a ProgramListAdapter and an
            // ImageTextViewHolder, or the casts throw.
            default:
                ProgramListAdapter programListAdapter4 = (ProgramListAdapter) positionObserver;
                EpisodeModel episodeModel2 = (EpisodeModel) serializable;
                View view5 = ((ImageTextViewHolder) baseViewHolder).itemView;
                if (z) {
                    ((PlaylistActionCallback) programListAdapter4.listener).onItemSelected(episodeModel2, i, false);
                    // Unlike kind 0, no title text is selected here; only the background and scale
                    // change.
                    view5.setBackgroundResource(R.drawable.round_episode_focus_bg);
                    view5.setScaleX(1.0f);
                    view5.setScaleY(1.0f);
                    return;
                }
                // On loss the background and 0.9 scale are the same as for unfocused rows in kind
                // 0.
                view5.setBackgroundResource(R.drawable.round_season_item_bg);
                view5.setScaleX(0.9f);
                view5.setScaleY(0.9f);
                return;
        }
    }
}

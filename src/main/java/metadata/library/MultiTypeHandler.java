package metadata.library;

/*
import fragment.Fragment;
import fragment.ItemHost;

import audio.AudioErrorTask;
import audio.AudioEventDispatcher;
import audio.AudioRenderer;
import audio.SavedStateHolder;
*/

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/*
import androidx.leanback.widget.n_2;
import androidx.leanback.widget.p_2;
import androidx.leanback.widget.x0_2;
import androidx.leanback.widget.y0_2;

import commands.CommandSink;

import recycler.LayoutManagerHelper;
import recycler.RecyclerAdapter;
import recycler.RecyclerLayout;
import recycler.RecyclerLayoutParams;
*/

import com.google.gson.internal.ObjectConstructor;
import com.lanverex.player.MainActivity;
import com.lanverex.player.activities.CatchUpActivity;
import com.lanverex.player.activities.CatchUpPlayerActivity;
import com.lanverex.player.activities.ChangePlaylistActivity;
import com.lanverex.player.activities.HomeActivity;
import com.lanverex.player.activities.LiveActivity;
import com.lanverex.player.models.CatchUpEpg;
import com.lanverex.player.models.CatchUpEpgResponse;
import com.lanverex.player.models.CatchupModel;

/*
import datasource.DataSourceHolder;

import extractor.Extractor;

import chunks.Chunk;

import scrolling.ScrollHint;
*/

import app.adapters.CatchUpDateAdapter;
import app.adapters.ProgramListAdapter;

import app.network.GenericHolder;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;

import app.ui.ExitCallback;

/*
import collection.StateStore;

import events.EventSink;
import events.RequestContext;

import logging.Log2;
*/

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
import player.RendererState;
import player.UuidHolder;

import stats.MovingAverage;
*/

/**
 * One class serves many callback roles. kind picks the role, and target holds the object that role
 * works on, so each method casts target to the type its role expects.
 */
public final class MultiTypeHandler implements
/*
        ItemHost, RecyclerLayout,
*/
        ObjectConstructor,
        com.google.android.gms.tasks.Continuation,
/*
        Extractor,
*/
        ExitCallback,
        Callback
        {

  public static volatile MultiTypeHandler instance;

  // Selects which of the implemented roles this instance serves.
  public final int kind;
  /**
   * Its type depends on kind and on which constructor ran; calling a method whose cast does not
   * match throws ClassCastException.
   */
  public Object target;

  public MultiTypeHandler(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  /**
   * The set is locked only while it is wrapped. The returned view is live, so later changes to the
   * set show through it, and reads through it are not under this lock.
   */
  public Set snapshotSet() {
    synchronized ((HashSet) target) {
      return Collections.unmodifiableSet((HashSet) target);
    }
  }

  public UUID getUuid() {
    return com.google.android.exoplayer2.C.UUID_NIL;
  }

  /**
   * Subtracts layout.u to turn the absolute index into a child index. Returns the width when
   * layout.r is 0 and the height otherwise. p_2.c0 is static and shared, so its contents hold only
   * until the next call fills it.
   */
/*
  public int getChildSize(int index) {
    p_2 layout = (p_2) this.target;
    View view = layout.s(index - layout.u);
    Rect rect = p_2.c0;
    layout.B(view, rect);
    return layout.r == 0? rect.width() : rect.height();
  }
*/

  public int getSpanCount() {
    return 1;
  }

  /**
   * Logs under the tag that matches the role, then posts the error to the dispatcher's handler.
   * With no handler, the error is only logged.
   */
/*
  public void onAudioSinkError(Exception exception) {
    switch (kind) {
      case 2:
        Log2.error("DecoderAudioRenderer", "Audio sink error", exception);
        AudioEventDispatcher audioEventDispatcher =
                ((com.google.android.exoplayer2.ext.ffmpeg.b_2) this.target).q;
        Handler handler = (Handler) audioEventDispatcher.handler;
        if (handler != null) {
          handler.post(new AudioErrorTask(audioEventDispatcher, exception, 1));
        }
        break;
      default:
        Log2.error("MediaCodecAudioRenderer", "Audio sink error", exception);
        audioEventDispatcher = ((AudioRenderer) this.target).eventDispatcher;
        handler = (Handler) audioEventDispatcher.handler;
        if (handler != null) {
          handler.post(new AudioErrorTask(audioEventDispatcher, exception, 1));
        }
    }
  }
*/

  /**
   * Only roles other than 2 touch the renderer. Without renderer state, the reset does nothing.
   */
/*
  public void onRendererReset() {
    RendererState rendererState;
    switch (kind) {
      default:
        AudioRenderer mediaCodecAudioRenderer =
                (AudioRenderer) this.target;
        rendererState = mediaCodecAudioRenderer.rendererState;
        if (rendererState != null) {
          rendererState.player.timeline.setState(2);
        }
        break;
      case 2:
        break;
    }
  }
*/

  public void onEvent(com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher sink) {}

  /**
   * Takes the C0 path, using the view's adapter position, when the low two bits of layout.z equal
   * 1; otherwise it takes w0.
   */
/*
  public void selectPosition(int index) {
    p_2 layout = (p_2) this.target;
    View view = layout.s(index - layout.u);
    int i = layout.z & 3;
    if (i == 1) {
      layout.C0(layout.y, layout.a.K(view), view);
    } else {
      layout.w0(view, layout.y);
    }
  }
*/

  @Override
  public void onConfirm() {
    switch (kind) {
      case 21: {
        MainActivity mainActivity = (MainActivity) target;
        ActivityManager activityManager = (ActivityManager) mainActivity.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
          List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
          if (appTasks != null && appTasks.size() > 0) {
            appTasks.get(0).setExcludeFromRecents(true);
          }
        }
        mainActivity.finishAndRemoveTask();
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
        break;
      }
      case 25: {
        // Stops and releases the player before finishing the screen.
        CatchUpPlayerActivity catchUpPlayerActivity = (CatchUpPlayerActivity) target;
        catchUpPlayerActivity.player.stop();
        catchUpPlayerActivity.releasePlayer();
        catchUpPlayerActivity.finish();
        break;
      }
      case 26:
        ((ChangePlaylistActivity) target).finishAffinity();
        System.exit(0);
        break;
      default: {
        // Resets the reload time, shows progress, then starts MainActivity with the given flags before
        // the process exits.
        HomeActivity homeActivity = (HomeActivity) target;
        homeActivity.prefs.setLastReloadTime(0L);
        homeActivity.progressBar.setVisibility(0);
        Intent intent = new Intent(homeActivity.getApplicationContext(), MainActivity.class);
        intent.addFlags(268468224);
        homeActivity.startActivity(intent);
        System.exit(0);
        break;
      }
    }
  }

  /**
   * These timing hooks return fixed values whatever their arguments are.
   */
/*
  @Override
  public long getStartPositionUs(long position) {
    return 0;
  }
*/

  @Override
  public void onDecline() {
    int i = kind;
  }

/*
  @Override
  public long getOffsetUs(long position, long offset) {
    return 0;
  }

  @Override
  public int getRemainingSpace() {
    LayoutManagerHelper layoutManagerHelper = (LayoutManagerHelper) target;
    return layoutManagerHelper.height - layoutManagerHelper.getPaddingBottom();
  }
*/

  /**
   * Runs the wrapped Callable on the calling thread; any exception it throws passes through
   * unchanged.
   */
  @Override
  public Object then(com.google.android.gms.tasks.Task requestContext) throws Exception {
    return ((Callable) this.target).call();
  }

/*
  @Override
  public long clampPositionUs(long position, long minUs) {
    return minUs;
  }
*/

  /**
   * The start edge includes the top margin, so it sits above the decorated top; getDecoratedEnd
   * adds the bottom margin the same way. The view must carry RecyclerLayoutParams.
   */
/*
  @Override
  public int getDecoratedStart(View view) {
    ViewGroup.MarginLayoutParams recyclerLayoutParams =
            (RecyclerLayoutParams) view.getLayoutParams();
    return ((LayoutManagerHelper) target).getDecoratedTop(view) - recyclerLayoutParams.topMargin;
  }

  @Override
  public View getChildView(int i) {
    return ((LayoutManagerHelper) target).getChildAt(i);
  }

  @Override
  public long getLatestPositionUs(long position, long offset) {
    return 0;
  }
*/

  public void onOutput(com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher sink) {
  }

  /**
   * Integer.MIN_VALUE or MAX_VALUE in the last argument means no explicit offset. The offset is
   * then taken from the alignment axis, in a way that depends on layout.S.c.
   */
/*
  public void layoutChild(Object paritialItemLayoutInfo, int position, int gdiff, int limit, int anyLayerFlag) {
    p_2 layout = (p_2) this.target;
    View view = (View) paritialItemLayoutInfo;
    y0_2 alignment = layout.U;
    if (anyLayerFlag != Integer.MIN_VALUE && anyLayerFlag != Integer.MAX_VALUE) {
    } else {
      if (!layout.S.c) {
        anyLayerFlag = ((x0_2) alignment.h).j;
      } else {
        x0_2 axis = (x0_2) alignment.h;
        anyLayerFlag = axis.i - axis.k;
      }
    }
    int n0 = 0;
    int idjustedPosition = 0;
    int n1 = 0;
    // When S.c is false, the child runs forward from the offset by gdiff; otherwise it ends at the
    // offset. Example: offset 100 and gdiff 40 give 100..140 in the first case and 60..100 in the
    // second.
    if (!layout.S.c) {
      idjustedPosition = gdiff + anyLayerFlag;
      n0 = anyLayerFlag;
    } else {
      n1 = anyLayerFlag;
      n0 = anyLayerFlag - gdiff;
      idjustedPosition = n1;
    }

    int n2 =
            layout.Z0(limit) + ((x0_2) alignment.i).j - layout.G;

    // Restores any saved view state, keyed by the position as a string, before the child is laid
    // out.
    SavedStateHolder savedStateHolder = layout.Z;

    if ((StateStore) savedStateHolder.store != null) {
      String v = Integer.toString(position);
      StateStore position2LayoutState = (StateStore) savedStateHolder.store;
      SparseArray sparseArray = (SparseArray) position2LayoutState.get(v);
      if (sparseArray != null) {
        view.restoreHierarchyState(sparseArray);
      }
    }
    layout.e1(view, limit, n0, idjustedPosition, n2);
    if (!layout.t.g) {
      layout.A1();
    }
    int n = layout.z;
    // Stops here when the low two bits of z equal 1; the pending-move handling below runs only
    // otherwise.
    if ((n & 3) == 1) {
      return;
    }
    n_2 selectorManager = layout.D;
    if (selectorManager != null) {
      p_2 gridLayoutManager = selectorManager.u;
      // With the s flag set, a nonzero pending move count t is passed to k1 and replaced by its
      // result.
      if (selectorManager.s) {
        int visibleMove = selectorManager.t;
        if (visibleMove != 0) {
          int i = gridLayoutManager.k1(visibleMove, true);
          selectorManager.t = i;
        }
      }
      int scroll = selectorManager.t;
      // Completes the pending move once t is zero or one of the direction checks holds, copying
      // the current B into a before h() runs.
      if (scroll == 0 || ((scroll > 0 && gridLayoutManager.c1()) || (selectorManager.t < 0 &&
              (gridLayoutManager.H() == 0 ||
                      gridLayoutManager.q.E(0) != null)))) {

        selectorManager.a = gridLayoutManager.B;
        selectorManager.h();
      }
    }
  }

  @Override
  public long getUnknownTimeUs(long position, long minUs) {
    // Always Long.MIN_VALUE + 1, whatever the arguments are.
    return -9223372036854775807L;
  }

  @Override
  public Chunk getChunk(long position) {
    return (Chunk) this.target;
  }
*/

  /**
   * Fetches the child for an absolute position and adds it at index -1 when reverse is true, or at
   * 0 otherwise. It stores the child in alignMultiAutoCache[0], so the array needs at least one
   * slot. Returns the child's size along the r axis.
   */
/*
  public int fillChild(int position, boolean reverse, Object[] alignMultiAutoCache, boolean disappearing) {
    p_2 layout = (p_2) this.target;
    int i = position - layout.u;
    View child = layout.y.d(i);
    RecyclerLayoutParams layoutParams = (androidx.leanback.widget.m_2) child.getLayoutParams();
    layout.q.H(child);
    layoutParams.getClass();
    // A child whose holder is removed is still returned through the array, but it skips insertion,
    // visibility and selection handling.
    if (!layoutParams.viewHolder.isRemoved()) {
      if (disappearing) {
        if (reverse) {
          layout.b(child, -1, true);
        } else {
          layout.b(child, 0, true);
        }
      } else if (reverse) {
        layout.b(child, -1, false);
      } else {
        layout.b(child, 0, false);
      }
      // A value of -1 in F leaves the child's visibility as it is.
      int i2 = layout.F;
      if (i2 != -1) {
        child.setVisibility(i2);
      }
      n_2 selectorManager = layout.D;
      if (selectorManager != null) {
        p_2 gridLayoutManager = selectorManager.u;
        if (!selectorManager.s) {
          int visibleMove = selectorManager.t;
          if (visibleMove != 0) {
            // Steps from B by Q in the direction of t. The scan stops when t reaches zero or no
            // view exists at the next index.
            int next = visibleMove > 0 ?
                    gridLayoutManager.B + gridLayoutManager.Q : gridLayoutManager.B - gridLayoutManager.Q;
            View v = null;
            while (true) {
              if (selectorManager.t == 0) {
                break;
              }
              View view = selectorManager.b.q.s(next);
              if (view == null) {
                break;
              }
              // Only visible views, and only focusable ones when R() holds, use up a step; other
              // views are passed over without changing t. Example: with t = 2 and every view
              // eligible, B moves two steps of Q and t ends at 0.
              if (view.getVisibility() == View.VISIBLE && (!gridLayoutManager.R() || view.hasFocusable())) {
                gridLayoutManager.B = next;
                v = view;
                if (selectorManager.t <= 0) {
                  selectorManager.t = selectorManager.t + 1;
                } else {
                  selectorManager.t = selectorManager.t - 1;
                }
              }
              if (selectorManager.t <= 0) {
                next -= gridLayoutManager.Q;
              } else {
                next += gridLayoutManager.Q;
              }
            }
            if (v != null && gridLayoutManager.R()) {
              // Bit 32 is set only around requestFocus; -33 clears just that bit afterwards.
              gridLayoutManager.z |= 32;
              v.requestFocus();
              gridLayoutManager.z &= -33;
            }
          }
        }
      }
      View findFocus = child.findFocus();
      if (findFocus != null) {
        ((androidx.leanback.widget.m_2) child.getLayoutParams()).getClass();
      }
      int i3 = layout.z;
      // If the low bits are not 1, reselect only at position B with no pending move. If they are 1
      // and bit 4 is clear, reselect at B. With bit 16 set, the first focusable child at or after
      // B becomes B instead, and bit 16 is cleared (-17).
      if ((i3 & 3) != 1) {
        if (position == layout.B && layout.D == null) {
          layout.S0();
        }
      } else if ((i3 & 4) == 0) {
        if ((i3 & 16) != 0 || position != layout.B) {
          if ((i3 & 16) != 0 && position >= layout.B && child.hasFocusable()) {
            layout.B = position;
            layout.z &= -17;
            layout.S0();
          }
        } else {
          layout.S0();
        }
      }
      layout.g1(child);
    }
    alignMultiAutoCache[0] = child;
    return layout.r == 0 ?
            p_2.W0(child) : p_2.V0(child);
  }
*/

  /**
   * A failed request is handled like an empty listing. Kind 24 hides progress, shows a toast and
   * focuses the fallback view; other kinds pass null to showCatchUpEpg.
   */
  @Override
  public void onFailure(Call call, Throwable throwable) {
    switch (kind) {
      case 24: {
        CatchUpActivity catchUpActivity = (CatchUpActivity) target;
        catchUpActivity.progressBar.setVisibility(8);
        Toast.makeText(catchUpActivity, catchUpActivity.words.getNo_epg_avaliable(), 0).show();
        new ArrayList<>();
        catchUpActivity.backButton.setFocusable(true);
        catchUpActivity.backButton.requestFocus();
        break;
      }
      default: {
        LiveActivity liveActivity = (LiveActivity) target;
        liveActivity.showCatchUpEpg(null);
        break;
      }
    }
  }

  @Override
  public void onResponse(Call call, Response response) {
    String currentDate = null;
    switch (kind) {
      case 24: {
        CatchUpActivity catchUpActivity = (CatchUpActivity) target;
        // A null body, null listings or an empty list all lead to the no-EPG toast.
        if (response.body() != null && ((CatchUpEpgResponse) response.body()).getEpg_listings() != null
                && ((CatchUpEpgResponse) response.body()).getEpg_listings().size() != 0) {
          List<CatchUpEpg> epgListings = ((CatchUpEpgResponse) response.body()).getEpg_listings();
          catchUpActivity.epgEntries = epgListings;
          DateFormat dateFormat = catchUpActivity.dateFormat;
          DateFormat dayFormat = catchUpActivity.dayFormat;
          catchUpActivity.catchupModels = new ArrayList<>();
          List<CatchUpEpg> events = new ArrayList<>();
          int count = 0;
          String dayOfWeek = null;
          // Group the listings into one model per calendar day
          for (CatchUpEpg epg : epgListings) {
            count++;
            Calendar calendar = Calendar.getInstance();
            // Start timestamps are in seconds, so they are scaled to milliseconds for Calendar.
            calendar.setTimeInMillis(epg.getStart_timestamp() * 1000L);
            String date = dateFormat.format(calendar.getTime());
            if (currentDate == null) {
              dayOfWeek = dayFormat.format(calendar.getTime());
              events = new ArrayList<>();
              currentDate = date;
            }
            // Groups are runs of consecutive dates. A date that comes back after another date
            // starts a new model, so listings are expected in time order.
            if (!date.equals(currentDate)) {
              CatchupModel model = new CatchupModel();
              model.setName(currentDate);
              model.setDayofweek(dayOfWeek);
              model.setEpgEvents(events);
              catchUpActivity.catchupModels.add(model);
              dayOfWeek = dayFormat.format(calendar.getTime());
              events = new ArrayList<>();
              currentDate = date;
            }
            events.add(epg);
            // The last listing closes the final group. Example: Mon, Mon, Tue gives two models,
            // Mon with two events and Tue with one.
            if (count == epgListings.size()) {
              CatchupModel model = new CatchupModel();
              model.setName(currentDate);
              dayOfWeek = dayFormat.format(calendar.getTime());
              model.setDayofweek(dayOfWeek);
              model.setEpgEvents(events);
              catchUpActivity.catchupModels.add(model);
            }
          }
          catchUpActivity.progressBar.setVisibility(8);
          if (catchUpActivity.catchupModels.size() > 0) {
            ArrayList models = catchUpActivity.catchupModels;
            // Select today's entry, falling back to the first day
            int todayIndex = 0;
            while (true) {
              if (todayIndex >= models.size()) {
                todayIndex = 0;
                break;
              }
              // Compares using the same dateFormat that named the groups, ignoring case.
              if (dateFormat.format(new Date()).equalsIgnoreCase(((CatchupModel) models.get(todayIndex)).getName())) {
                break;
              }
              todayIndex++;
            }
            catchUpActivity.selectedDateIndex = todayIndex;
            catchUpActivity.selectedDateText.setText(((CatchupModel) catchUpActivity.catchupModels.get(todayIndex)).getName());
            CatchUpDateAdapter dateAdapter = catchUpActivity.dateAdapter;
            ArrayList dateItems = catchUpActivity.catchupModels;
            int selectedDate = catchUpActivity.selectedDateIndex;
            dateAdapter.items = dateItems;
            dateAdapter.currentPosition = selectedDate;
            dateAdapter.notifyDataSetChanged();
            catchUpActivity.dayEvents =
                    ((CatchupModel) catchUpActivity.catchupModels.get(catchUpActivity.selectedDateIndex)).getEpgEvents();
            // If several listings have now_playing 1, the last one wins. With none, program 0 is
            // selected and nowPlayingPosition stays -1.
            int nowPlaying = -1;
            for (int index = 0; index < catchUpActivity.dayEvents.size(); index++) {
              if (((CatchUpEpg) catchUpActivity.dayEvents.get(index)).getNow_playing() == 1) {
                nowPlaying = index;
              }
            }
            if (nowPlaying == -1) {
              catchUpActivity.selectedProgramIndex = 0;
            } else {
              catchUpActivity.selectedProgramIndex = nowPlaying;
            }
            ProgramListAdapter programAdapter = catchUpActivity.programAdapter;
            programAdapter.items = catchUpActivity.dayEvents;
            programAdapter.notifyDataSetChanged();
            catchUpActivity.epgList.setSelectedPosition(catchUpActivity.selectedProgramIndex);
            ProgramListAdapter adapter = catchUpActivity.programAdapter;
            int selectedProgram = catchUpActivity.selectedProgramIndex;
            adapter.notifyItemChanged(selectedProgram);
            ProgramListAdapter nowPlayingAdapter = catchUpActivity.programAdapter;
            nowPlayingAdapter.selectedPosition = nowPlaying;
            nowPlayingAdapter.notifyItemChanged(nowPlaying);
            catchUpActivity.dateList.requestFocus();
            catchUpActivity.dateList.setSelectedPosition(catchUpActivity.selectedDateIndex);
            return;
          }
          Toast.makeText(catchUpActivity, catchUpActivity.words.getNo_epg_avaliable(), 0).show();
        } else {
          new ArrayList<>();
          catchUpActivity.progressBar.setVisibility(8);
          Toast.makeText(catchUpActivity, catchUpActivity.words.getNo_epg_avaliable(), 0).show();
        }
        return;
      }
      default: {
        LiveActivity liveActivity = (LiveActivity) target;
        if (response.body() != null && ((CatchUpEpgResponse) response.body()).getEpg_listings() != null
                && ((CatchUpEpgResponse) response.body()).getEpg_listings().size() > 0) {
          List<CatchUpEpg> epgListings = ((CatchUpEpgResponse) response.body()).getEpg_listings();
          liveActivity.showCatchUpEpg(epgListings);
          // The list is stored only after it has been handed to showCatchUpEpg.
          liveActivity.catchUpEpgList = ((CatchUpEpgResponse) response.body()).getEpg_listings();
        } else {
          liveActivity.showCatchUpEpg(null);
        }
        return;
      }
    }
  }

/*
  @Override
  public int getChildCount() {
    return ((LayoutManagerHelper) target).getPaddingTop();
  }

  @Override
  public boolean isReady() {
    return true;
  }

  @Override
  public int getDecoratedEnd(View view) {
    ViewGroup.MarginLayoutParams recyclerLayoutParams =
            (RecyclerLayoutParams) view.getLayoutParams();
    return ((LayoutManagerHelper) target).getDecoratedBottom(view) + recyclerLayoutParams.bottomMargin;
  }
*/

  /**
   * Adds u to turn t.b() into an absolute index, the reverse of the subtraction in getChildSize.
   */
/*
  public int getEndIndex() {
    p_2 layout = (p_2) this.target;
    return layout.t.b() + layout.u;
  }

  @Override
  public long getStartTimeUs() {
    return 0;
  }

  @Override
  public String toString() {
    // Only kind 1 adds the wrapped fragment to the text.
    switch (kind) {
      default:
        return super.toString();
      case 1:
        return super.toString() + "{fragment=" + ((Fragment) target) + "}";
    }
  }

  @Override
  public long getTimeScale(long position) {
    return 1;
  }
*/

  /**
   * A failure inside the constructor is rethrown with the constructor's own exception as the
   * cause; an access failure is raised as AssertionError.
   */
  @Override
  public Object construct() {
    Constructor constructor = (Constructor) this.target;
      try {
        return constructor.newInstance();
      } catch (InstantiationException e) {
        throw new RuntimeException("Failed to invoke " + constructor + " with no args", e);
      } catch (InvocationTargetException e) {
        throw new RuntimeException("Failed to invoke " + constructor + " with no args",
                e.getTargetException());
      } catch (IllegalAccessException e) {
        throw new AssertionError(e);
      }
  }

/*
  @Override
  public long getPlaybackRate(long position, long maxUs) {
    return 1;
  }

  public ScrollHint getSelectionInfo() {
    return null;
  }

  public int getDecoratedSize(int index) {
    p_2 layout = (p_2) this.target;
    View view = layout.s(index - layout.u);
    // Bit 262144 of z selects s.b; otherwise s.e is used.
    return (layout.z & 262144) != 0 ?
            layout.s.b(view) : layout.s.e(view);
  }
  public DataSourceHolder getDataSource() {
    return (DataSourceHolder) this.target;
  }

  public MultiTypeHandler(GenericHolder metadata) {
    this.kind = 10;
    // The payload map is copied before it is wrapped, so later changes to the holder's map do not
    // reach this handler; the values themselves are shared.
    this.target = Collections.unmodifiableMap(new HashMap<>((HashMap) metadata.payload));
  }
*/

  /**
   * Kind 23 gets a MovingAverage and kind 13 leaves target null. Every other kind gets an empty
   * HashSet, which snapshotSet depends on.
   */
  public MultiTypeHandler(int kind) {
    this.kind = kind;
    switch (kind) {
      default:
        this.target = new HashSet();
        break;
      case 23:
          this.target = new java.util.LinkedHashMap(5, 1.0F, false);
          break;
      case 13:
        break;
    }
  }
}

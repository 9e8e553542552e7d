/*
 * An autocomplete field that geocodes typed text in the background and shows the matches as a
 * drop-down of RecentAddress items. Each edit posts searchRunnable to the UI handler with a 500 ms
 * delay. When it fires, it cancels the current GeocoderTask and queues a new one on a single
 * worker thread. The task posts its results back through ResultsPoster to showResults, which fills
 * the drop-down. Picking an item stores it as selectedAddress and tells the listener, which must
 * be set before any text changes or picks because it is called without a null check.
 */
package com.gallevex.fragments.searchlocation;

import app.mapmarker.GeoUtils;
import app.mapmarker.LatLng;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import com.belnenor.pangousa.utils.UserLocation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import places.RecentAddress;

public class SearchLocationView extends AppCompatAutoCompleteTextView {

  private final LayoutInflater inflater;
  private final Geocoder geocoder;
  /**
   * Created with no looper argument, so it is bound to the thread that builds the view. It is used
   * both to delay searches and to bring results back to that thread.
   */
  private final Handler handler = new Handler();
  //control 1 thread
  private final Executor executor = Executors.newSingleThreadExecutor();
  private final Object lock = new Object();
  private GeocoderTask currentTask;
  private SearchResults lastResults;
  private OnAddressSelectedListener listener;
  private ArrayAdapter<RecentAddress> adapter;
  private RecentAddress selectedAddress;
  /**
   * lastText holds the last text that was searched, so a repeated run with unchanged text does
   * nothing. Clearing an already empty field also does nothing.
   */
  private final Runnable searchRunnable = new Runnable() {
    private String lastText;

    @Override
    public void run() {
      final Editable text = getText();
      if (TextUtils.isEmpty(text) && TextUtils.isEmpty(lastText)) {
        return;
      }

      if (!TextUtils.equals(lastText, text)) {
        String sText = text.toString();
        String query = sText;
        lastText = sText;

        synchronized (lock) {
          GeocoderTask task = currentTask;
          if (task != null) {
            task.cancel();
            // the previous results already cover this text
            if (lastResults != null && lastResults.contains(sText)) {
              return;
            }
          }
          // Any new search tells the listener the selection is gone, so the fragment disables its
          // container until another item is picked.
          listener.onAddressCleared();
          currentTask = new GeocoderTask(query);
          executor.execute(currentTask);
        }
      }
    }
  };

  public SearchLocationView(@NonNull Context context, AttributeSet attrs) {
    super(context, attrs);
    this.inflater = LayoutInflater.from(context);
    this.geocoder = new Geocoder(getContext(), Locale.getDefault());
    addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {}

      @Override
      public void afterTextChanged(Editable s) {
        // debounce the search while the user is typing
        handler.removeCallbacks(searchRunnable);
        handler.postDelayed(searchRunnable, 500);
      }
    });

    setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // adapter is the one installed by the most recent showResults, so position indexes the
        // list that is currently displayed.
        RecentAddress address = adapter.getItem(position);
        selectedAddress = address;
        listener.onAddressSelected(address);
      }
    });
  }

  public RecentAddress getSelectedAddress() {
    return selectedAddress;
  }

  /**
   * Runs on the handler thread. When the view is not on screen, the results are dropped and
   * lastResults keeps its older value. Empty results clear the adapter and close the drop-down.
   */
  private void showResults(@NonNull SearchResults results) {
    if (!isShown()) {
      return;
    }

    lastResults = results;
    if (results.isEmpty()) {
      adapter = null;
      setAdapter(null);
      dismissDropDown();
    } else {
      adapter = new ArrayAdapter<>(getContext()
          , android.R.layout.simple_dropdown_item_1line, results.getAddresses());
      setAdapter(adapter);
      showDropDown();
    }
  }

  public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
    this.listener = listener;
  }

  public interface OnAddressSelectedListener {

    void onAddressSelected(RecentAddress address);

    void onAddressCleared();
  }

  public class ResultsPoster implements Runnable {
    private SearchResults results;

    public ResultsPoster(SearchResults resultsIn) {
      results = resultsIn;
    }

    @Override
    public void run() {
      showResults(results);
    }
  }

  public class GeocoderTask implements Runnable {

    private final String query;
    private boolean canceled;

    public GeocoderTask(String query) {
      this.query = query;
    }

    private void addAddresses(SearchResults results) throws IOException {
      // Asks the geocoder for at most 5 matches with no area limit. A null or empty reply adds
      // nothing.
      List<Address> addresses = geocoder.getFromLocationName(query, 5);
      if (addresses != null && !addresses.isEmpty()) {
        for (Address address : addresses) {
          results.add(new RecentAddress(address));
        }
      }
    }

    /**
     * Does nothing when no current location is known. With the 10000.0 passed by run, the diagonal
     * offset is about 14142, which puts the southwest and northeast corners 10000 from the user
     * along each axis. That gives a box 20000 wide, limited to 5 matches.
     */
    private void addNearbyAddresses(SearchResults results, double radius) throws IOException {
      if (UserLocation.hasCurrentLocation()) {
        LatLng latLng = UserLocation.currentPoint;
        // corners of a square reaching radius from the user's location on each side
        radius *= Math.sqrt(2);
        LatLng bottomLeftBoundary = GeoUtils.computeOffset(latLng, radius, 225.0);
        LatLng topRightBoundary = GeoUtils.computeOffset(latLng, radius, 45.0);
        List<Address> addresses = geocoder
            .getFromLocationName(query
                , 5
                , bottomLeftBoundary.getLatitude()
                , bottomLeftBoundary.getLongitude()
                , topRightBoundary.getLatitude()
                , topRightBoundary.getLongitude());
        if (addresses != null && !addresses.isEmpty()) {
          for (Address address : addresses) {
            results.add(new RecentAddress(address));
          }
        }
      }
    }

    /**
     * Both accessors are synchronized because cancel is called from the UI thread while run reads
     * the flag on the worker thread.
     */
    public synchronized void cancel() {
      this.canceled = true;
    }

    public synchronized boolean isCanceled() {
      return canceled;
    }

    /**
     * Nearby matches are added first, so they lead the drop-down. A failure there is only printed,
     * and the unbounded lookup still runs. A failure in the unbounded lookup posts empty results
     * unless the task was canceled. Cancellation is checked before any work and again before
     * posting.
     */
    @Override
    public void run() {
      try {
        if (isCanceled()) {
          return;
        }
        SearchResults results = new SearchResults(query);
        try {
          addNearbyAddresses(results, 10000.0);
        } catch (IOException e) {
          e.printStackTrace();
        }
        addAddresses(results);
        if (isCanceled()) {
          return;
        }
        handler.post(new ResultsPoster(results));
      } catch (IOException e) {
        e.printStackTrace();
        if (!isCanceled()) {
          // empty results with no query, so the list closes and the same text can be searched again
          handler.post(new ResultsPoster(new SearchResults(null)));
        }
      }
    }

  }


  /**
   * Holds up to 10 addresses from both lookups, with duplicates merged by RecentAddress equality
   * and insertion order kept. contains is true when the text equals the query or any address name,
   * and false for empty text, so results built with a null query match only by name.
   */
  class SearchResults {

    private final String searchText;
    private final Set<RecentAddress> addresses = new LinkedHashSet<>();

    public SearchResults(String query) {
      this.searchText = query;
    }

    public boolean add(RecentAddress address) {
      return addresses.add(address);
    }

    public boolean contains(String text) {
      if (TextUtils.isEmpty(text)) {
        return false;
      }
      if (text.equals(searchText)) {
        return true;
      }
      for (RecentAddress a : addresses) {
        if (text.equals(a.getName())) {
          return true;
        }
      }
      return false;
    }

    public List<RecentAddress> getAddresses() {
      // Returns a new list each call, so the ArrayAdapter never shares the set.
      return new ArrayList<>(addresses);
    }

    public boolean isEmpty() {
      return addresses.isEmpty();
    }

    @Override
    public String toString() {
      return "searchText='" + searchText + '\'' +
          ", addresses=" + addresses;
    }
  }

}

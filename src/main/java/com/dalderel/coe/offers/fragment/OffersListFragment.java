/*
 * Shows a list of offers under a horizontal strip of featured brands, loads them through ApiRouter
 * and pages more in as the user scrolls to the bottom. onCreateView binds the views and the
 * adapter, onViewCreated asks for the first page of all offers, and filterByCategory restarts
 * loading for one category or for all. ApiRouter reports back through onStart, onSuccess,
 * onFailure and onFinish, keyed by the three request codes, and these reset or extend the shared
 * mOffers list, the page counter mLastPage and the mIsLoadingMore flag. The adapter and the
 * featured strip both read mOffers, and a tap on either passes the chosen Offer to the weakly held
 * OfferSelectedListener.
 */
package com.dalderel.coe.offers.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderel.coe.offers.OnCategoryClearedListener;
import com.dalderel.coe.offers.R;
import com.dalderel.coe.offers.api.ApiRouter;
import com.dalderel.coe.offers.api.GsonHelper;
import com.dalderel.coe.offers.api.data.ErrorResponse;
import com.dalderel.coe.offers.api.data.Offer;
import com.dalderel.coe.offers.net.LoadingTaskUiParams;
import com.dalderel.coe.offers.net.ResponseListener;
import com.dalderel.coe.offers.util.DateUtilities;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class OffersListFragment extends BaseFragment implements ResponseListener,
        AdapterView.OnItemClickListener, View.OnClickListener , AbsListView.OnScrollListener {

    public class ViewHolder {
        @InjectView(R.id.txt_offer_title)
        TextView OfferTitleTextView;

        @InjectView(R.id.txt_offer_description)
        TextView OfferDetailsTextView;

        @InjectView(R.id.txt_offer_date)
        TextView OfferExpireDateTextView;

        @InjectView(R.id.img_offer_item)
        ImageView OfferImageView;
    }

    public interface OfferSelectedListener {
        void onOfferSelected(Offer offer);
    }

    /**
     * Request codes handed to ApiRouter and passed back in every callback; onSuccess treats any
     * code other than the first two as a next page.
     */
    private static final int API_REQ_GET_OFFERS = 241;
    private static final int API_REQ_GET_OFFERS_BY_CATEGORY = 242;
    private static final int API_REQ_GET_MORE_OFFERS = 243;

    /**
     * The injected fields are package-visible rather than private because
     * OffersListFragment$$ViewInjector assigns them directly.
     */
    @InjectView(R.id.lst)
    ListView mOffersListView;

    @InjectView(R.id.prgrs_category_loading)
    View mCategoryOffersProgressBar;

    @InjectView(R.id.prgrs_all_loading)
    View mAllOffersProgressBar;

    @InjectView(R.id.lyt_category)
    View mCategoryLayout;

    @InjectView(R.id.txt_category_name)
    TextView mCategoryNameTextView;

    @InjectView(R.id.txt_empty_hint)
    TextView mEmptyListTextView;

    @InjectView(R.id.btn_clear_category)
    View mClearCategoryButton;

    @InjectView(R.id.scrl_featured_offers)
    HorizontalScrollView mFeaturedOffersScrollView;

    @InjectView(R.id.lyt_featured_offers)
    LinearLayout mFeaturedOffersLinearLayout;

    private OffersListAdapter mOffersListAdapter;

    /**
     * Backing list for the adapter, the featured strip and onItemClick. onSuccess replaces it on a
     * first page and appends to it on later pages, so an adapter position is also an index into
     * it.
     */
    private ArrayList<Offer> mOffers = new ArrayList<Offer>();
    /**
     * Only a weak reference is held, so the caller must keep the listener reachable itself or
     * selections are dropped silently.
     */
    private WeakReference<OfferSelectedListener> mListener;

    /**
     * Null means all categories; it picks the endpoint for next-page requests and decides the
     * clear button's visibility in onFinish.
     */
    private String mCategoryId;

    /**
     * Last page received: 1 after a first page, one more per extra page, and null before any first
     * page or once a page comes back empty, which stops onScroll from asking for more.
     */
    private Integer mLastPage;
    /**
     * True from the moment onScroll sends a next-page request until its onFinish, so a list bottom
     * that stays in view does not fire repeated requests.
     */
    private boolean mIsLoadingMore = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frgmt_offers, container, false);
        // Must run before any injected field is used; a missing id throws here.
        ButterKnife.inject(this, v);

        mOffersListAdapter = new OffersListAdapter();

        mOffersListView.setAdapter(mOffersListAdapter);

        mOffersListView.setOnScrollListener(this);
        mOffersListView.setOnItemClickListener(this);

        // While the adapter count is 0 the ListView shows this text view instead, so the texts set
        // in onStart and onFinish are the visible loading and empty states.
        mOffersListView.setEmptyView(mEmptyListTextView);

        mCategoryNameTextView.setText("All Categories");
        // No category is selected at start, so there is nothing to clear.
        mClearCategoryButton.setVisibility(View.GONE);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The first load of all offers; onStart for this code clears the list and shows the
        // all-offers progress bar.
        ApiRouter.getOffers(API_REQ_GET_OFFERS, this, getActivity());
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * mCategoryId is set first so later next-page requests go to the right endpoint, and the strip
     * stays hidden until refillFeaturedOffers finds a featured offer. A non-null id must be
     * numeric text, because parseInt throws NumberFormatException otherwise. Ids outside 1 to 6
     * keep the previous colors but still load; for example "3" paints the header and strip with
     * category_shopping and requests category 3.
     */
    public void filterByCategory(String categoryId, String categoryName) {
        mCategoryId = categoryId;
        mCategoryNameTextView.setText(categoryName);
        mFeaturedOffersScrollView.setVisibility(View.GONE);
        if (categoryId != null) {
            switch (Integer.parseInt(categoryId)) {
                case 1:
                    mCategoryLayout.setBackgroundColor(getResources().getColor(R.color.category_dining));
                    mFeaturedOffersScrollView.setBackgroundColor(getResources().getColor(R.color.category_dining));
                    break;
                case 2:
                    mCategoryLayout.setBackgroundColor(getResources().getColor(R.color.category_entertainment));
                    mFeaturedOffersScrollView.setBackgroundColor(getResources().getColor(R.color.category_entertainment));
                    break;
                case 3:
                    mCategoryLayout.setBackgroundColor(getResources().getColor(R.color.category_shopping));
                    mFeaturedOffersScrollView.setBackgroundColor(getResources().getColor(R.color.category_shopping));
                    break;
                case 4:
                    mCategoryLayout.setBackgroundColor(getResources().getColor(R.color.category_travel));
                    mFeaturedOffersScrollView.setBackgroundColor(getResources().getColor(R.color.category_travel));
                    break;
                case 5:
                    mCategoryLayout.setBackgroundColor(getResources().getColor(R.color.category_sports));
                    mFeaturedOffersScrollView.setBackgroundColor(getResources().getColor(R.color.category_sports));
                    break;
                case 6:
                    mCategoryLayout.setBackgroundColor(getResources().getColor(R.color.category_health));
                    mFeaturedOffersScrollView.setBackgroundColor(getResources().getColor(R.color.category_health));
                    break;
            }
            ApiRouter.getOffersByCategory(API_REQ_GET_OFFERS_BY_CATEGORY, categoryId, this, getActivity());
        } else {
            // On a null id the given name is overwritten with the all-categories label, and both
            // areas get a translucent grey background.
            mCategoryNameTextView.setText("All Categories");
            mCategoryLayout.setBackgroundColor(0x66333333);
            mFeaturedOffersScrollView.setBackgroundColor(0x66333333);
            mAllOffersProgressBar.setVisibility(View.VISIBLE);
            ApiRouter.getOffers(API_REQ_GET_OFFERS, this, getActivity());
        }
    }

    public void setListener(OfferSelectedListener listener) {
        mListener = new WeakReference<OfferSelectedListener>(listener);
    }

    @Override
    public void onStart(int requestId, String url, LoadingTaskUiParams loadingTaskUiParams) {
        // A first-page request empties the list and notifies the adapter so old offers vanish, and
        // the empty view reads "Loading..." until onFinish; the two codes differ only in which
        // progress bar shows. API_REQ_GET_MORE_OFFERS matches no case, because onScroll has
        // already updated the UI.
        switch (requestId) {
            case API_REQ_GET_OFFERS:
                mOffers.clear();
                mOffersListAdapter.notifyDataSetChanged();
                mEmptyListTextView.setText("Loading...");
                mClearCategoryButton.setVisibility(View.GONE);
                mCategoryOffersProgressBar.setVisibility(View.GONE);
                mAllOffersProgressBar.setVisibility(View.VISIBLE);
                break;
            case API_REQ_GET_OFFERS_BY_CATEGORY:
                mOffers.clear();
                mOffersListAdapter.notifyDataSetChanged();
                mEmptyListTextView.setText("Loading...");
                mClearCategoryButton.setVisibility(View.GONE);
                mCategoryOffersProgressBar.setVisibility(View.VISIBLE);
                mAllOffersProgressBar.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Bound to the clear button by the injector. It resets to all categories, then notifies the
     * listener only if it also implements OnCategoryClearedListener.
     */
    @OnClick(R.id.btn_clear_category)
    void clearCategory() {
        filterByCategory(null, null);
        if (mListener != null && mListener.get() != null && mListener.get() instanceof OnCategoryClearedListener) {
            ((OnCategoryClearedListener)mListener.get()).onCategoryCleared();
        }
    }

    @Override
    public void onSuccess(int requestId, String url, String response, LoadingTaskUiParams loadingTaskUiParams, boolean isFromCache) {
        // The response is read as a JSON array of Offer. A first page resets mLastPage to 1 and
        // copies the fixed-size Arrays.asList view into a new ArrayList so later pages can be
        // appended. In the default branch, for example, mLastPage 2 becomes 3 and the offers are
        // appended, while an empty array sets mLastPage to null so onScroll stops.
        switch (requestId) {
            case API_REQ_GET_OFFERS:
            case API_REQ_GET_OFFERS_BY_CATEGORY:
                mLastPage = 1;
                Offer[] offers = GsonHelper.getGson().fromJson(response, Offer[].class);
                mOffers = new ArrayList<Offer>(Arrays.asList(offers));
                break;
            default:
                mLastPage++;
                Offer[] pageOffers = GsonHelper.getGson().fromJson(response, Offer[].class);
                mOffers.addAll(Arrays.asList(pageOffers));
                if (pageOffers.length == 0) {
                    mLastPage = null;
                }
                break;
        }

        if (mOffersListAdapter != null) mOffersListAdapter.notifyDataSetChanged();
        // The strip needs an attached activity for resources and new views; without one only
        // mOffers and the adapter are updated.
        if (getActivity() != null) refillFeaturedOffers();
    }

    /**
     * Rebuilds the strip from the whole of mOffers on every success, so after a next page it holds
     * the featured offers of all loaded pages. removeAllViewsInLayout drops the children without
     * requesting a layout, and the later addView calls request one.
     */
    private void refillFeaturedOffers() {

        mFeaturedOffersLinearLayout.removeAllViewsInLayout();
        int featuredOffersCount = 0;

        for (Offer offer : mOffers) {
            if (offer.featured) {
                // Tiles are 100dp square with 3dp side margins; at density 2.0 that is 200px tiles
                // with 6px margins.
                int brandSize = (int) (100 * getResources().getDisplayMetrics().density);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(brandSize, ViewGroup.LayoutParams.MATCH_PARENT);
                params.leftMargin = (int) (3 * getResources().getDisplayMetrics().density);
                params.rightMargin = (int) (3 * getResources().getDisplayMetrics().density);
                FrameLayout layout = new FrameLayout(getActivity());

                ImageView imgView = new ImageView(getActivity());
                FrameLayout.LayoutParams brandImageLayoutParams = new FrameLayout.LayoutParams(brandSize, brandSize,
                        Gravity.FILL);
                layout.addView(imgView, brandImageLayoutParams);
                // The logo is resized to the tile square and center-cropped, so logos that are not
                // square are trimmed rather than stretched.
                Picasso.with(getActivity()).load(offer.brand.logo.url).resize(brandSize, brandSize).centerCrop().into(imgView);

                TextView textView = new TextView(getActivity());
                FrameLayout.LayoutParams brandNameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                // FrameLayout stacks its children, so the black name label sits over the bottom of
                // the logo.
                layout.addView(textView, brandNameLayoutParams);
                textView.setBackgroundColor(Color.BLACK);
                textView.setTextColor(Color.WHITE);
                textView.setText(offer.brand.name);
                // The tag carries the Offer so onClick can recover it from the tapped tile.
                layout.setTag(offer);
                layout.setOnClickListener(this);

                mFeaturedOffersLinearLayout.addView(layout, params);

                featuredOffersCount++;
            }
        }

        // The strip is hidden whenever no loaded offer is featured.
        if (featuredOffersCount == 0) {
            mFeaturedOffersScrollView.setVisibility(View.GONE);
        } else {
            mFeaturedOffersScrollView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(int requestId, String url, String response, int statusCode, LoadingTaskUiParams loadingTaskUiParams, boolean isFromCache) {
        // Shows the server's message when the body parses as an ErrorResponse, otherwise a generic
        // text, for every request code including next pages; resetting progress and empty text is
        // left to onFinish.
        ErrorResponse er = GsonHelper.getErrorResponse(response);
        if (er != null) {
            String message = er.getMessage();
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getActivity(), "Error loading offers", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFinish(int requestId, String url, String response, int statusCode, LoadingTaskUiParams loadingTaskUiParams, boolean isFromCache) {
        // Returns the UI to idle by request code; the empty texts set here only show if the list
        // ended up empty.
        switch (requestId) {
            case API_REQ_GET_OFFERS:
                mEmptyListTextView.setText("No offers to show");
                mAllOffersProgressBar.setVisibility(View.GONE);
                break;
            case API_REQ_GET_MORE_OFFERS:
                // Clearing the flag lets scrolling request again, and the clear button comes back
                // only when a category is selected.
                mIsLoadingMore = false;
                mClearCategoryButton.setVisibility(mCategoryId != null ? View.VISIBLE : View.GONE);
                mCategoryOffersProgressBar.setVisibility(View.GONE);
                break;
            case API_REQ_GET_OFFERS_BY_CATEGORY:
                mEmptyListTextView.setText("This category doesn't have any offers");
                // After a category load the button is shown so the user can return to all
                // categories.
                mClearCategoryButton.setVisibility(View.VISIBLE);
                mCategoryOffersProgressBar.setVisibility(View.GONE);
                mAllOffersProgressBar.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions outside mOffers are ignored rather than letting get throw.
        if (mOffers == null || mOffers.size()  == 0) return;

        if (position >= mOffers.size() || position < 0) return;

        Offer offer = mOffers.get(position);

        if (mListener != null && mListener.get() != null) {
            mListener.get().onOfferSelected(offer);
        }
    }

    @Override
    public void onClick(View view) {
        // Handles taps on featured tiles; a view without an Offer tag is ignored.
        if (view == null || view.getTag() == null) return;

        if (view.getTag() instanceof Offer) {
            Offer offer = (Offer) view.getTag();

            if (mListener != null && mListener.get() != null) {
                mListener.get().onOfferSelected(offer);
            }
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // no implementation
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // load the next page once the last item comes into view
        // an empty list is one that a new filter has just cleared, and its first page is not in yet
        if (!mIsLoadingMore && totalItemCount > 0 && ((mOffersListView.getLastVisiblePosition() + 1) == totalItemCount))
        {
            // A null mLastPage means no first page has arrived or the last page was empty, so
            // nothing is requested.
            if (mLastPage != null) {
                mIsLoadingMore = true;
                mClearCategoryButton.setVisibility(View.GONE);
                mCategoryOffersProgressBar.setVisibility(View.VISIBLE);
                if (mCategoryId != null) {
                    // The next page is mLastPage + 1, so after the first page this asks for page
                    // 2.
                    ApiRouter.getOffersByCategory(API_REQ_GET_MORE_OFFERS, mCategoryId, mLastPage + 1, this, getActivity());
                } else {
                    ApiRouter.getOffers(API_REQ_GET_MORE_OFFERS, mLastPage + 1, this, getActivity());
                }
            }
        }
    }

    /**
     * Reads mOffers at every call, so the list replaced in onSuccess is picked up on
     * notifyDataSetChanged without setting the adapter again.
     */
    private class OffersListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mOffers.size();
        }

        @Override
        public Object getItem(int position) {
            return mOffers.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The offer id string must be numeric text, because parseInt throws
            // NumberFormatException otherwise.
            return Integer.parseInt(mOffers.get(position).id);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_offer, parent, false);
            }

            // A row whose tag is null gets a new holder injected from its views; a tagged row's
            // tag is cast to ViewHolder.
            ViewHolder h = null;
            if (convertView.getTag() == null) {
                h = new ViewHolder();
                ButterKnife.inject(h, convertView);
            } else {
                h = (ViewHolder) convertView.getTag();
            }

            h.OfferTitleTextView.setText(mOffers.get(position).brand.name);
            h.OfferDetailsTextView.setText(mOffers.get(position).details);
            // Rows load brand.logo.mobile.url, while the featured strip uses brand.logo.url.
            Picasso.with(getActivity()).load(mOffers.get(position).brand.logo.mobile.url).into(h.OfferImageView);

            // The ISO 8601 expiry is shown as weekday, day, short month and 12-hour time with
            // AM/PM in the default locale. If parsing fails the text is cleared so a recycled row
            // does not keep the previous offer's date.
            try {
                Calendar cal = DateUtilities.parseISO8601(mOffers.get(position).expires_at);
                SimpleDateFormat sdf = new SimpleDateFormat("EEE, d LLL hh:mm a");
                h.OfferExpireDateTextView.setText(sdf.format(cal.getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
                h.OfferExpireDateTextView.setText(null);
            }

            return convertView;
        }
    }
}

/*
 * Builds the home screen: six horizontal carousels, each filled from one preset category, plus a
 * privacy link. onCreate fetches the category list and the SvgRepository once. onCreateView hides
 * the host's ad banner and binds the views. onViewCreated configures each carousel, creates its
 * adapter pair only on first use, and starts a load of saved SVG items. Tapping a carousel entry
 * calls openCategory, which pairs the Category with a matching loaded item, when there is one, and
 * opens ColorfyFrag. Adapters and categories live in fields that outlast the view, so a return
 * from the back stack reuses them while onDestroyView releases the bound views.
 */
package com.Quanerix.Colorfy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.Quanerix.Colorfy.R;
import com.Quanerix.Colorfy.adapter.ColorfyListAdapter;
import com.Quanerix.Colorfy.base.BaseActivity;
import com.Quanerix.Colorfy.database.SvgRepository;
import com.Quanerix.Colorfy.model.Category;
import com.Quanerix.Colorfy.model.CategoryItem;
import com.Quanerix.Colorfy.model.CategoryRef;
import com.Quanerix.Colorfy.model.PresetCategory;
import com.Quanerix.Colorfy.model.PresetManager;
import com.Quanerix.Colorfy.utils.AnimationController;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;
import com.yarolegovich.discretescrollview.transform.Pivot;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.List;

public class HomeFrag extends Fragment {

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.rvFirst)
    DiscreteScrollView rvFirst;
    @BindView(R.id.rvSecond)
    DiscreteScrollView rvSecond;
    @BindView(R.id.rvThird)
    DiscreteScrollView rvThird;
    @BindView(R.id.rvFourth)
    DiscreteScrollView rvFourth;
    @BindView(R.id.rvFifth)
    DiscreteScrollView rvFifth;
    @BindView(R.id.rvSixth)
    DiscreteScrollView rvSixth;

    /**
     * Selects the looping wrapper over the plain adapter when each carousel is attached in
     * onViewCreated; nothing in this class changes it.
     */
    private boolean useScrollAdapters = true;

    /**
     * Looping wrappers around the list adapters below; like those, each is created once and kept
     * across view recreation.
     */
    private InfiniteScrollAdapter firstScrollAdapter;
    private InfiniteScrollAdapter secondScrollAdapter;
    private InfiniteScrollAdapter thirdScrollAdapter;
    private InfiniteScrollAdapter fourthScrollAdapter;
    private InfiniteScrollAdapter fifthScrollAdapter;
    private InfiniteScrollAdapter sixthScrollAdapter;

    /**
     * Preset categories read by index 0 to 5, one per carousel, so the list must hold at least six
     * entries or get() throws IndexOutOfBoundsException.
     */
    private ArrayList<PresetCategory> sections;

    private ColorfyListAdapter firstAdapter;
    private ColorfyListAdapter secondAdapter;
    private ColorfyListAdapter thirdAdapter;
    private ColorfyListAdapter fourthAdapter;
    private ColorfyListAdapter fifthAdapter;
    private ColorfyListAdapter sixthAdapter;

    /**
     * Saved items delivered by loadAllSvgFiles; null until that callback runs, and reset to null
     * each time the view is created.
     */
    private List<CategoryItem> items;

    SvgRepository database;

    androidx.appcompat.app.AlertDialog dialog = null;

    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Hides the ad banner on this screen; DoneFrag shows it again.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setAdVisible(false);
        } else if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).showAdBanner(false);
        }
        View view = inflater.inflate(R.layout.frag_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * ExitActivity is started before supportFinishAfterTransition() and before the interstitial
     * call. The cast requires a BaseActivity host.
     */
    public void launchExit() {
        startActivity(new Intent(getActivity(), ExitActivity.class));
        getActivity().supportFinishAfterTransition();
        ((BaseActivity) getActivity()).showInterstitialIfLoaded();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sections = PresetManager.getInstance().getCategories();
        database = SvgRepository.getInstance();
    }

    /**
     * Gives one carousel the shared transition time, scaling transformer, item-changed listener
     * and fling behaviour.
     */
    private void setupScrollView(DiscreteScrollView scrollView, int transitionMillis, ScaleTransformer transformer,
            DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> listener) {
        scrollView.setItemTransitionTimeMillis(transitionMillis);
        scrollView.setItemTransformer(transformer);
        scrollView.addOnItemChangedListener(listener);
        // setSlideOnFling lets one fling move through several items instead of stopping at the
        // neighbour.
        scrollView.setSlideOnFling(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A single transformer instance, pivoting at the centre, is shared by all six carousels.
        ScaleTransformer myTransformer = new ScaleTransformer.Builder()
                .b(1.0F)
                .a(0.9F)
                .setPivotX(Pivot.X.CENTER)
                .setPivotY(Pivot.Y.CENTER)
                .build();

        // Plays the tap animation on whichever item becomes current after a scroll; position is
        // not used.
        DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> scrollHandler = (holderView, position) -> AnimationController.getInstance().play(holderView.itemView, null);

        setupScrollView(rvFirst, 150, myTransformer, scrollHandler);
        setupScrollView(rvSecond, 150, myTransformer, scrollHandler);
        setupScrollView(rvThird, 150, myTransformer, scrollHandler);
        setupScrollView(rvFourth, 150, myTransformer, scrollHandler);
        setupScrollView(rvFifth, 150, myTransformer, scrollHandler);
        setupScrollView(rvSixth, 150, myTransformer, scrollHandler);

        // The null checks keep the adapters from the first view creation, so after a return from
        // the back stack the same adapters are attached to the new views.
        if (firstAdapter == null) {
            // Each item click casts its object to Category before opening it.
            firstAdapter = new ColorfyListAdapter(getActivity(), sections.get(0).items, o -> openCategory((Category) o));
        }

        if (firstScrollAdapter == null) {
            firstScrollAdapter = InfiniteScrollAdapter.wrap(firstAdapter);
        }

        if (useScrollAdapters) {
            rvFirst.setAdapter(firstScrollAdapter);
        } else {
            rvFirst.setAdapter(firstAdapter);
        }

        if (secondAdapter == null) {
            secondAdapter = new ColorfyListAdapter(getActivity(), sections.get(1).items, o -> openCategory((Category) o));
        }

        if (secondScrollAdapter == null) {
            secondScrollAdapter = InfiniteScrollAdapter.wrap(secondAdapter);
        }

        if (useScrollAdapters) {
            rvSecond.setAdapter(secondScrollAdapter);
        } else {
            rvSecond.setAdapter(secondAdapter);
        }

        if (thirdAdapter == null) {
            thirdAdapter = new ColorfyListAdapter(getActivity(), sections.get(2).items, o -> openCategory((Category) o));
        }

        if (thirdScrollAdapter == null) {
            thirdScrollAdapter = InfiniteScrollAdapter.wrap(thirdAdapter);
        }

        if (useScrollAdapters) {
            rvThird.setAdapter(thirdScrollAdapter);
        } else {
            rvThird.setAdapter(thirdAdapter);
        }

        if (fourthAdapter == null) {
            fourthAdapter = new ColorfyListAdapter(getActivity(), sections.get(3).items, o -> openCategory((Category) o));
        }

        if (fourthScrollAdapter == null) {
            fourthScrollAdapter = InfiniteScrollAdapter.wrap(fourthAdapter);
        }

        if (useScrollAdapters) {
            rvFourth.setAdapter(fourthScrollAdapter);
        } else {
            rvFourth.setAdapter(fourthAdapter);
        }

        if (fifthAdapter == null) {
            fifthAdapter = new ColorfyListAdapter(getActivity(), sections.get(4).items, o -> openCategory((Category) o));
        }

        if (fifthScrollAdapter == null) {
            fifthScrollAdapter = InfiniteScrollAdapter.wrap(fifthAdapter);
        }

        if (useScrollAdapters) {
            rvFifth.setAdapter(fifthScrollAdapter);
        } else {
            rvFifth.setAdapter(fifthAdapter);
        }

        if (sixthAdapter == null) {
            sixthAdapter = new ColorfyListAdapter(getActivity(), sections.get(5).items, o -> openCategory((Category) o));
        }

        if (sixthScrollAdapter == null) {
            sixthScrollAdapter = InfiniteScrollAdapter.wrap(sixthAdapter);
        }

        if (useScrollAdapters) {
            rvSixth.setAdapter(sixthScrollAdapter);
        } else {
            rvSixth.setAdapter(sixthAdapter);
        }

        // Cleared so that a tap before the new load finishes is ignored by openCategory rather
        // than served from the old list.
        items = null;

        // The callback replaces items with the loaded list; until it runs, openCategory returns
        // early.
        database.loadAllSvgFiles(o -> {
            items = (List<CategoryItem>) o;
        });

    }

    /**
     * Mutates the passed Category. It attaches the loaded CategoryItem whose svgFile.svgId equals
     * category.id, and the first match wins.
     */
    private void openCategory(Category category) {
        // Before the load finishes, a tap does nothing.
        if (items == null) return;

        for (int i = 0; i < items.size(); i++) {
            CategoryItem item = items.get(i);
            // Example: for category.id 7 and items with svgIds 3, 7, 7, the second entry is
            // attached and the loop stops.
            if (item.svgFile.svgId == category.id) {
                category.item = item;
                break;
            }
        }
        // If category.item is still null after the search, a new CategoryItem wrapping a
        // CategoryRef for this id is attached; an item left from an earlier tap stays when nothing
        // matches now.
        if (category.item == null) {
            category.item = new CategoryItem();
            category.item.svgFile = new CategoryRef(category.id);
        }

        ((BaseActivity) getActivity()).showAnimatedFragment(ColorfyFrag.class.getName(), getTag(), ColorfyFrag.createArgs(category));
    }

    @Override
    public void onDestroyView() {
        // Releases the views, which the fragment on the back stack would otherwise keep.
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick({R.id.privacy})
    void onClick(View v) {
        int vId = v.getId();
        // Only privacy is bound to this handler; the cast needs a BaseActivity host.
        if (vId == R.id.privacy) {
            ((BaseActivity) getActivity()).openSubActivity(WebviewFrag.class.getName(),
                    WebviewFrag.createArgs(getString(R.string.privacyPolicyUrl)));
        }
    }
}

// Stand-in for the support library's FragmentPagerAdapter: each page is a fragment that the
// fragment manager puts into the page's container.
package a.i.a;

import android.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import app.pager.adapter.PageAdapter;

public abstract class p extends PageAdapter {
    public final i manager;
    public FragmentTransaction transaction;

    public p(i manager) {
        this.manager = manager;
    }

    public abstract d getItem(int position);

    public abstract int getCount();

    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) {
            transaction = manager.beginTransaction();
        }
        // Always makes a new fragment and adds it untagged.
        d fragment = getItem(position);
        transaction.add(container.getId(), fragment);
        return fragment;
    }

    @Override
    public void destroyPage(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = manager.beginTransaction();
        }
        // Removes the fragment, where FragmentPagerAdapter only detaches it for later reattaching.
        transaction.remove((d) object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }
}

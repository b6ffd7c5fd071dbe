/*
 * Abstract base with page-destroy and update start/finish hooks; the constructor builds a
 * DataSetObservable but keeps no reference to it.
 */
package app.pager.adapter;

import android.database.DataSetObservable;
import android.view.ViewGroup;

public abstract class PageAdapter {

    public PageAdapter() {
        new DataSetObservable();
    }

    public abstract void destroyPage(ViewGroup container, int position, Object object);
    public abstract void startUpdate(ViewGroup container);
    public abstract void finishUpdate(ViewGroup container);

}

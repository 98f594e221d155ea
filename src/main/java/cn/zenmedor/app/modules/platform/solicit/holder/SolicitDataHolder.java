/*
 * Passes a list of SolicitWork or one SolicitAuthorSet from one place to another through a
 * process-wide singleton. Each save replaces the previous reference with a weak one, so the holder
 * does not keep the data alive by itself. Each get reads the data once and drops the reference, so
 * a second get returns null until the next save.
 */
package cn.zenmedor.app.modules.platform.solicit.holder;

import cn.zenmedor.app.modules.platform.solicit.entity.SolicitAuthorSet;
import cn.zenmedor.app.modules.platform.solicit.entity.SolicitWork;

import java.lang.ref.WeakReference;
import java.util.List;

public class SolicitDataHolder {
    private volatile static SolicitDataHolder instance = null;

    /**
     * synchronized makes the lazy creation yield one instance even when first called from several
     * threads.
     */
    public static synchronized SolicitDataHolder getInstance() {
        if (instance == null) {
            instance = new SolicitDataHolder();
        }
        return instance;
    }
    private WeakReference<List<SolicitWork>> solicitWorkListData;
    private WeakReference<SolicitAuthorSet> authorSetWeakReference;

    public void saveSolicitWorkList(List<SolicitWork> list){
        this.solicitWorkListData = new WeakReference<>(list);
    }

    public List<SolicitWork> getSolicitWorkList(){
        List<SolicitWork> solicitWorks = null;
        if (this.solicitWorkListData!=null){
            // Can be null even right after a save if the list was already garbage collected;
            // callers must handle null.
            solicitWorks = this.solicitWorkListData.get();
            this.solicitWorkListData.clear();
            this.solicitWorkListData = null;
        }
        return solicitWorks;
    }

    public void saveSolicitAuthorSet(SolicitAuthorSet authorSet){
        this.authorSetWeakReference = new WeakReference<>(authorSet);
    }

    public SolicitAuthorSet getSolicitAuthorSet(){
        SolicitAuthorSet authorSet = null;
        if (this.authorSetWeakReference!=null){
            authorSet = this.authorSetWeakReference.get();
            this.authorSetWeakReference.clear();
            this.authorSetWeakReference = null;
        }
        return authorSet;
    }
}

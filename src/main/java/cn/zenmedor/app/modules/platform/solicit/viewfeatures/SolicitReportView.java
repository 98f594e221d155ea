/*
 * A view contract that receives only whether a submitted report was accepted.
 */
package cn.zenmedor.app.modules.platform.solicit.viewfeatures;

import cn.zenmedor.app.base.BaseView;

public  interface SolicitReportView extends BaseView{
    /**
     * 显示举报结果
     * @param result
     */
    public void showReportResult(boolean result);
}

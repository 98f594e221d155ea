package cn.zenmedor.app.modules.platform.recommend.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Root payload of the recommend response, whose three lists the presenter hands unchanged to the
 * view.
 */
public class RecommendOutLayer implements Serializable {
    public List<RecommendBanner> carousel;
    public List<RecommendFunction> functions;
    public List<Recommend> contentBanner;

}

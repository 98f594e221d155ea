/*
 * Adds video-specific callbacks to the publish callbacks: the chosen video, cover upload
 * percentage, and completion with a cover path.
 */
package cn.zenmedor.app.modules.mine.viewfeatures;

import cn.zenmedor.app.modules.release.entity.ReleaseVideo;

public interface PersonalPublishVideoView extends PersonalPublishView {
	//加载视频
	void showVideoContent(ReleaseVideo video);
	void showVideoCoverLoading(int percentage);
	/**
	 * Overloads, and does not replace, the no-argument allUploadComplete, so implementers provide
	 * both.
	 */
	void allUploadComplete(String videoCoverPath);
	@Override
	void uploadError();
}

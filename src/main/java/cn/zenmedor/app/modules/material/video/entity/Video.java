package cn.zenmedor.app.modules.material.video.entity;

import java.io.Serializable;

/**
 * A video of an author (AuthorDetail.videos). Nothing in the app reads its fields yet.
 */
public class Video implements Serializable {
}

/*
 * Response root of findDynamicReview; content holds the ReviewDetail.
 */
package cn.zenmedor.app.modules.review.entity;

public class ReviewDetailBean {

    public ReviewDetail content;

}

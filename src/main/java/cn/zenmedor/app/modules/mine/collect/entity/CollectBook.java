/*
 * Wraps the collected books list that the book presenter reads from a response root.
 */
package cn.zenmedor.app.modules.mine.collect.entity;

import cn.zenmedor.app.modules.material.book.entity.Book;

import java.io.Serializable;
import java.util.List;

public class CollectBook implements Serializable {

	public List<Book> collectGoods;//收藏的书籍

}

/*
 * Serializable detail payload for one book: the book itself, extra info text and related books.
 */
package cn.zenmedor.app.modules.material.book.entity;

import java.io.Serializable;
import java.util.List;

public class BookInfoEntity implements Serializable {

    public Book good;

    public String bookMoreInfo;

    public List<Book> interestBookProducts;
}

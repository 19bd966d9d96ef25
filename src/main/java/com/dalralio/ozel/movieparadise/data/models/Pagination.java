package com.dalralio.ozel.movieparadise.data.models;

/**
 * The paging figures of a list reply, as the server sends them. Nothing reads them yet: the rows
 * keep their own page counters.
 */
public class Pagination {
    private int currentPage;
    private int totalPages;
    private int totalItems;
    private int totalItemsPerPage;
}

package com.i2.explore.xdapi;

/**
 * The result rows of an XDForm, fetched a page at a time.
 */
public interface XDItemSet {

    XDForm getXDForm() throws XDException;

    /**
     * Runs the form's query and fetches the first page.
     * @return the number of rows in the page
     */
    int executeQuery() throws XDException;

    /**
     * Fetches the page that starts at the given item.
     * @return the number of rows in the page
     */
    int getPageStartingAtItem(int startItem) throws XDException;

    /**
     * @return the number of items the query selects, over all pages
     */
    int getTotalItemCount() throws XDException;

    int getNumberOfRows() throws XDException;

    XDItem getXDItem(int row) throws XDException;

    String getStringValue(int row,
                          int column) throws XDException;

    /**
     * @return the index of the new empty row
     */
    int insertRowAtEnd() throws XDException;

    /**
     * Reads the values of the items from the server.
     */
    void fetchValues() throws XDException;
}

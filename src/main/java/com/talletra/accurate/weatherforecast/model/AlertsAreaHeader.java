/*
 * AlertsArea subclass that adds a header title and subtitle. Because their setters are private,
 * the static create factory is the only way code outside the class can fill them.
 */
package com.talletra.accurate.weatherforecast.model;

public class AlertsAreaHeader extends AlertsArea {
    /**
     * Both values are stored as given; null is accepted.
     */
    public static AlertsAreaHeader create(String title, String subtitle) {
        AlertsAreaHeader header = new AlertsAreaHeader();
        header.setHeaderTitle(title);
        header.setHeaderSubtitle(subtitle);
        return header;
    }
    private String headerTitle;
    private String headerSubtitle;
    public AlertsAreaHeader() {
    }

    private void setHeaderSubtitle(String headerSubtitle) {
        this.headerSubtitle = headerSubtitle;
    }

    private void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public String getHeaderSubtitle() {
        return headerSubtitle;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

}

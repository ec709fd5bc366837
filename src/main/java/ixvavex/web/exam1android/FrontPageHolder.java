package ixvavex.web.exam1android;

/**
 * Lazy holder for the singleton instance of FrontPageActivity
 */

class FrontPageHolder {
    final static FrontPageActivity instance = new FrontPageActivity();
}

/*
 * Fixed template version constants: major 1 and minor 0.
 */
package pritenix.webomt.client.report.template.element;

public class TemplateVersion {
	public static final int MAIN_VERSION_NUMBER = 1;
	public static final int SUB_VERSION_NUMBER = 0;
}

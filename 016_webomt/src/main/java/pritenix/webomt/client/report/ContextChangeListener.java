/*
 * Single-method callback interface; implementers receive a TemplateElement through ContextChanged.
 */
package pritenix.webomt.client.report;

import pritenix.webomt.client.report.template.element.TemplateElement;

public interface ContextChangeListener {
    public void ContextChanged(TemplateElement Element);
}

/*
 * Renders FreeMarker templates found under a directory of the web application, either into a UTF-8
 * file or into a string. Each call builds its own Configuration from the injected ServletContext,
 * so no template setup is shared between calls. Failures are printed and reported through the
 * return value instead of being thrown.
 */
package cn.braravik.common.util;

import freemarker.template.Configuration;
import freemarker.template.DefaultObjectWrapper;
import freemarker.template.Template;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletContext;

import org.springframework.beans.factory.annotation.Autowired;

public class MakerByFTL {
	@Autowired
	private ServletContext servletContext;

	/**
	 * get html page by ftl.
	 * 
	 * @param data
	 * @param ftlPath
	 * @param ftlFile
	 * @param destFile
	 * @return
	 */
	public boolean makeFile(final Map data, final String ftlPath,
			final String ftlFile, final String destFile) {
		Writer fw = null;
		try {
			// The destination is opened before the template is loaded, so a bad path returns false
			// early; a later template failure can leave the file created but incomplete.
			fw = new OutputStreamWriter(new FileOutputStream(new File(destFile)), "UTF-8");
		} catch (IOException e1) {
			e1.printStackTrace();
			return false;
		}
		try {
			final Configuration cfg = new Configuration();
			cfg.setServletContextForTemplateLoading(servletContext, ftlPath);
			cfg.setEncoding(Locale.getDefault(), "UTF-8");
			cfg.setObjectWrapper(new DefaultObjectWrapper());
			final Template temp = cfg.getTemplate(ftlFile);// 取得清单页面

			temp.process(data, fw);
			fw.flush();
			return true;
		} catch (final Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// Runs on success and failure alike; fw cannot be null here because an open failure
			// has already returned.
			try {
				fw.close();
			} catch (IOException e2) {
				e2.printStackTrace();
			}
		}

	}

	/**
	 * get string from source ftl.
	 * 
	 * @param data
	 * @param ftlPath
	 * @param ftlFile
	 * @return
	 */
	public String getString(final Map data, final String ftlPath,
			final String ftlFile) {
		StringWriter sw = new StringWriter();
		try {
			final Configuration cfg = new Configuration();
			cfg.setServletContextForTemplateLoading(servletContext, ftlPath);
			cfg.setEncoding(Locale.getDefault(), "UTF-8");
			cfg.setObjectWrapper(new DefaultObjectWrapper());
			final Template temp = cfg.getTemplate(ftlFile);// 取得清单页面

			temp.process(data, sw);
			sw.flush();

		} catch (final Exception e) {
			e.printStackTrace();
			// A template that renders nothing also yields an empty string, so callers cannot tell
			// the two cases apart.
			return "";
		}
		return sw.toString();

	}
}

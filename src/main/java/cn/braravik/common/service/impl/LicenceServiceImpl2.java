/*
 * Checks a licence file against this machine, the current date and the number of configured sites,
 * reporting the result as a code in the bean's msg field. readLicenceBean loads and decrypts the
 * file; checkAuthorization then tests the MAC digest, the expiry date and the row count of
 * cms_sites in that order, returning at the first failure. Codes: 1 bad file, 2 machine mismatch,
 * 3 expired, 4 too many sites; a bean that passes keeps code 5. The site count goes through the
 * injected baseTransaction.
 */
package cn.braravik.common.service.impl;

import cn.braravik.common.service.LicenceService;
import cn.braravik.common.util.DesEncrypter;
import cn.braravik.common.util.MD5Encrypter;
import cn.braravik.common.util.MacAddress;
import cn.braravik.common.view.LicenceBean;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.springframework.stereotype.Service;

@Service("licenceServiceImpl2")
public class LicenceServiceImpl2 extends BaseServiceImpl implements LicenceService {

	@Override
	public LicenceBean checkAuthorization() {
		LicenceBean licence = readLicenceBean();

		//读取授权信息出错
		if("1".equals(licence.getMsg())){
			return licence;
		}

		//非法机器码
		MacAddress ma = new MacAddress();
		String machineMa = ma.getMac();
		machineMa = MD5Encrypter.encrypt(machineMa);
		if(!machineMa.equalsIgnoreCase(licence.getEncryptedMac())){
			licence.setMsg("2");
			return licence;
		}
		
		//超过授权时间
		Date today=new Date();
		Date authorizedDate= licence.getAuthorizedDate();
		// Expiry is midnight at the start of the stored day, so that whole day already counts as
		// expired.
		if(today.after(authorizedDate)){
			licence.setMsg("3");
			return licence;
		}
		
		//超过授权站点数
		String countSql="select count(*) from cms_sites";
		int sites=this.baseTransaction.getSingleIntValue(countSql);
		// An equal count passes: with 100 authorized sites, 100 rows is accepted and 101 sets code
		// 4.
		if(sites > licence.getAuthorizedSites()){
			licence.setMsg("4");
			return licence;
		}
		
		return licence;
	}
	/**
	 * 读取ID、授权截至日期及授权站点数
	 */
	public LicenceBean readLicenceBean() {
		LicenceBean licence=new LicenceBean();
		licence.setMsg("5");
		File file=new File("d:/key.class");
		List<String> content=null;
		try {
			 content=FileUtils.readLines(file);
		} catch (IOException e) {
			e.printStackTrace();
			licence.setMsg("1");
			return licence;
		}
		if(content!=null&&content.size()>=3){
			for(int i=0; i < content.size(); i++){
				String line= content.get(i);
				System.out.println(line);
				switch (i) {
					case 0:
						licence.setEncryptedMac(line);
					case 1:
						licence.setEncryptedDate(line);
					case 2:
						licence.setEncryptedSites(line);
					default:
						break;
				}
			}
		}
		else{
			licence.setMsg("1");
			return licence;
		}
		//解密时间
		DesEncrypter des = new DesEncrypter("DES_KEY_PLACEHOLDER");
		String decryptDate = des.decrypt(licence.getEncryptedDate());
		if(decryptDate == null) 	{
			licence.setMsg("1");
			return licence;
		}
		// Each value is stored encrypted twice, matching the double encrypt in main, so it is
		// decrypted twice, and a null from either pass yields code 1.
		decryptDate = des.decrypt(decryptDate);
		if(decryptDate == null) 	{
			licence.setMsg("1");
			return licence;
		}
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date authorizedDate;
		try {
			authorizedDate = sdf.parse(decryptDate);
		} catch (ParseException e) {
			licence.setMsg("1");
			return licence;
		}
		licence.setAuthorizedDate(authorizedDate);
		
		//解密站点数
		String decryptSites = des.decrypt(licence.getEncryptedSites());
		if(decryptSites == null) 	{
			licence.setMsg("1");
			return licence;
		}
		decryptSites = des.decrypt(decryptSites);
		if(decryptSites == null) 	{
			licence.setMsg("1");
			return licence;
		}
		
		int authorizedSites=0;
		try {
			// Any parse failure, including text too large for an int, yields code 1.
			authorizedSites=Integer.parseInt(decryptSites);
		} catch (Exception e) {
			licence.setMsg("1");
			return licence;
		}
		licence.setAuthorizedSites(authorizedSites);
		return licence;
	}
	

	public static void main(String[] args) throws Exception {
		System.out.println("Begin:");
		System.out.println("----------------------------");
		MacAddress ma = new MacAddress();
		String machineMa = ma.getMac();
		System.out.println(machineMa);
		machineMa = MD5Encrypter.encrypt(machineMa);
		System.out.println(machineMa);
		
		// Produces double-encrypted date and site lines in the form readLicenceBean expects to
		// decrypt.
		DesEncrypter des = new DesEncrypter("DES_KEY_PLACEHOLDER");
		String date=des.encrypt("2015-01-01");
		date=des.encrypt(date);
		System.out.println(date);
		
		String site=des.encrypt("100");
		site=des.encrypt(site);
		System.out.println(site);
		
		System.out.println("----------------------------");
		
		LicenceServiceImpl2 l = new LicenceServiceImpl2();
		System.out.println(l.checkAuthorization().getMsg());
	}
}

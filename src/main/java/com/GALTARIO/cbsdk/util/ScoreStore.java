/*
 * Keeps an integer score in two places and reconciles them: an encrypted string under key
 * encrypscore in the spname SharedPreferences, and a copy in devscore.dev on external storage. The
 * singleton's constructor fills in whichever copy is missing. getScore works out the current
 * value, taking the larger of the two decrypted copies when preferences hold a nonzero score and
 * the file exists. It then writes that value back, re-encrypted, to both places. addScore and
 * subtractScore read through getScore, apply a delta, clamp negative results to zero and save the
 * result, while saveScore, isScoreAvailable and isScoreRecorded are built on those two. scoreDir
 * is static and set only in initScore, so getInstance must run before any file path is built.
 */
package com.GALTARIO.cbsdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Environment;

import com.GALTARIO.cbsdk.ui.AdsManager;
import com.study.mmy.downutil.core.Logger;

import java.io.File;
import java.io.IOException;

/**
 * description: 积分存储类 <br>
 */
public class ScoreStore {

	/**
	 * Single shared instance, created on the first getInstance call.
	 */
	public static ScoreStore instance = null; // 类实例

	/**
	 * Root on external storage under which a per-package subdirectory holds the score file.
	 */
	private final String baseDir = Environment.getExternalStorageDirectory()
			.toString() + "/system/android/data";

	/**
	 * Static and assigned only in initScore; addScore, subtractScore and getScore all build the
	 * file path from it.
	 */
	public static String scoreDir; // 积分文件路径

	private final String fileName = "devscore.dev"; // 积分文件名称

	private DevFileUtil fileUtil = DevFileUtil.getInstance();

	/**
	 * 获取SocreStore实例
	 * 
	 * @return SocreStore实例
	 */
	public static ScoreStore getInstance(Context context) {
		// Only the first call's Context initializes the store; later Contexts are not used here.
		if (null == instance) {
			instance = new ScoreStore(context);
		}
		return instance;
	}

	private ScoreStore(Context context) {
		initScore(context);
	}

	/**
	 * Fills each score copy from the other. A preference string of "0" means no saved score, so
	 * the file (if it is numeric) or a freshly encrypted zero fills the gap. Otherwise the
	 * preference value is written to the file. Every path, the catch blocks included, also sets
	 * isencryptionsocre to true.
	 */
	private void initScore(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("spname", Context.MODE_PRIVATE);
		
		// The default "0" is plain text, unlike the stored encrypted values, so it marks the case
		// where no score has been saved.
		String oldscore = sharedPreferences.getString("encrypscore", "0");

		// The directory name is the package name after its first dot, so a package a.b.c gives a
		// path ending in /b.c. With no dot, indexOf gives -1 and the whole name is used.
		scoreDir = baseDir
				+ "/"
				+ context
						.getPackageName()
						.toString()
						.substring(
								context.getPackageName().toString().indexOf(".") + 1,context.getPackageName().length());
		File fpath = new File(scoreDir);
		File fileName = new File(fpath.getAbsoluteFile() + "/devscore.dev");
		try {
			if (oldscore.equals("0")) {// 从内存中没找到积分文件
				Logger.logVerbose("DevScoreUtil", "应用内存内没有积分文件");
				if (!fpath.exists()) {
					Logger.logVerbose("DevScoreUtil", "应用内存内没有积分文件本地也没有积分文件，重新生成文件并初始化积分");
					// mkdirs must come before createNewFile, which throws IOException when the
					// parent directory is missing.
					fpath.mkdirs();
					fileName.createNewFile();
					Editor editor = sharedPreferences.edit();
					String score = CryptoUtil.encrypt(String.valueOf(0));
					editor.putString("encrypscore", score).commit();//在这之前转化成String字符串
					editor.putBoolean("isencryptionsocre", true).commit();
					this.fileUtil.writeBytesToFile(score.getBytes(), fileName);
				} else {
					if (!fileName.exists()) {
						Logger.logVerbose("DevScoreUtil", "应用内存内没有积分文件本地也没有积分文件，重新生成文件并初始化积分");
						fileName.createNewFile();
						Editor editor = sharedPreferences.edit();
						String score = CryptoUtil.encrypt(String.valueOf(0));
						editor.putString("encrypscore", score).commit();//在这之前转化成String字符串
						editor.putBoolean("isencryptionsocre", true).commit();
						this.fileUtil.writeBytesToFile(score.getBytes(), fileName);
					} else {
						Logger.logVerbose("DevScoreUtil", "应用内存内没有积分文件本地有积分文件");
						String fscore = new String(this.fileUtil.readBytes(fileName));
						Editor editor = sharedPreferences.edit();
						// Content that is not all ASCII digits skips the copy below, leaving
						// preferences without a score.
						boolean pattern = java.util.regex.Pattern
								.matches("^[0-9]+$", fscore); //验证积分文件的正确性
						if (fscore != null && !fscore.equals("") && fscore.trim().length() > 0 && pattern) {
							Logger.logVerbose("DevScoreUtil", "87 >> fscore="+ fscore);
							// Integer.valueOf throws NumberFormatException for a digit string
							// beyond int range, such as 99999999999, which the first catch
							// handles. A value of zero is not copied.
							if(Integer.valueOf(fscore)>0){
								// The plain number is encrypted and replaces the file content, so
								// both copies then hold the same encrypted string.
								String score = CryptoUtil.encrypt(String.valueOf(fscore));//在这之前转化成String字符串
								this.fileUtil.writeBytesToFile(score.getBytes(), fileName);
								editor.putString("encrypscore", score).commit();
							}
						}
						editor.putBoolean("isencryptionsocre", true).commit(); //设置判断积分文件的加解密状态
					}
				}
			} else {
				// The preference string is already encrypted, so it is copied to the file
				// unchanged.
				if (!oldscore.equals("0") && !oldscore.equals("")) {// 从内存中找到积分文件
					Logger.logVerbose("DevScoreUtil", "应用内存内有积分文件，并检查sd卡有没有");
					if (!fpath.exists()) {
						fpath.mkdirs();
						fileName.createNewFile();
						Editor editor = sharedPreferences.edit();
						editor.putString("encrypscore", oldscore).commit();    //这里是加密的
						editor.putBoolean("isencryptionsocre", true).commit();
						this.fileUtil.writeBytesToFile(String.valueOf(oldscore).getBytes(), fileName);
					} else {
						if (!fileName.exists()) {
							fileName.createNewFile();
							Editor editor = sharedPreferences.edit();
							editor.putString("encrypscore", oldscore).commit();    //这里是加密的
							editor.putBoolean("isencryptionsocre", true).commit();
							this.fileUtil.writeBytesToFile(String.valueOf(oldscore).getBytes(), fileName);
						} else {
							Logger.logVerbose("DevScoreUtil", "把内存中的score:" + oldscore + "写进文件(解密后是：" + CryptoUtil.decrypt(oldscore) + ")");
							this.fileUtil.writeBytesToFile(String.valueOf(oldscore).getBytes(), fileName);
						}
					}
				}
			}
		} catch (NumberFormatException e) {
			// Reached through the int overflow above. The file is read again and decrypted, and it
			// is kept only if it decrypts to two or more digits; otherwise the preference value
			// overwrites it.
			LogUtil.error("DevSocreUtil", "数字类型转换错误 >> " + e.getMessage());
			Editor editor = sharedPreferences.edit();
			String fscore = new String(this.fileUtil.readBytes(fileName));
			String score = CryptoUtil.decrypt(fscore); //积分解密
			Logger.logVerbose("NumberFormatException", score);
			if (score != null && !score.equals("") && score.length() > 1 && score.matches("\\d+")) {
				if (Integer.valueOf(score) >= 0) {
					this.fileUtil.writeBytesToFile(String.valueOf(fscore).getBytes(), fileName);
					editor.putString("encrypscore", fscore).commit();
				}
			} else {
				this.fileUtil.writeBytesToFile(String.valueOf(oldscore).getBytes(), fileName);
				editor.putString("encrypscore", oldscore).commit();
			}
			editor.putBoolean("isencryptionsocre", true).commit();
		} catch (IOException e) {
			LogUtil.error("DevSocreUtil", "初始化积分文件：" + e.getMessage());
			Editor editor = sharedPreferences.edit();
			// Keeps an existing encrypted preference value; only the plain "0" default is replaced
			// by an encrypted zero.
			String score = oldscore.equals("0") ? CryptoUtil.encrypt("0") : oldscore; // 已存的积分保留
			editor.putString("encrypscore", score).commit(); //转化成String字符串
			editor.putBoolean("isencryptionsocre", true).commit();
			this.fileUtil.writeBytesToFile(score.getBytes(),
					fileName);
		} catch (Exception e) {
			LogUtil.error("DevSocreUtil", "初始化积分文件：" + e.getMessage());
			Editor editor = sharedPreferences.edit();
			// Any other failure resets both copies to an encrypted zero.
			editor.putString("encrypscore", CryptoUtil.encrypt("0")).commit(); //转化成String字符串
			editor.putBoolean("isencryptionsocre", true).commit();
			this.fileUtil.writeBytesToFile(CryptoUtil.encrypt("0").getBytes(),
					fileName);
		}
	}

	/**
	 * 增加积分
	 * 
	 * @param num
	 *            所增加的积分数量
	 */
	public boolean addScore(Context context, int num) {

		boolean isSuccessed = true;

		SharedPreferences sharedPreferences = context.getSharedPreferences("spname", Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		
		// getScore runs before the gate below, so it reconciles and rewrites both copies even when
		// the add is skipped.
		int score = getScore(context);

		// With popEnabled false and interLevel 1, nothing is changed and true is returned.
		if (!AdsManager.popEnabled&& AdsManager.interLevel == 1) {
			return isSuccessed;
		}

		// Example: a score of 30 with num -50 gives -20, which the else branch stores as 0.
		score += num;

		LogUtil.info("DevScoreUtil", "增加积分:" + num + "  总积分：" + score);

		try {
			if (score >= 0) {

				String encryptedScore = CryptoUtil.encrypt(String.valueOf(score));
				
				LogUtil.info("DevScoreUtil", "增加积分后的总积分(加密后):" + encryptedScore);
				
				// Preferences are committed before the file write, so if the write throws, the new
				// value stays in preferences and false is returned.
				editor.putString("encrypscore", encryptedScore).commit();//需要加密
				
				File fileName = new File(scoreDir + "/" + this.fileName);

				this.fileUtil.writeBytesToFile(String.valueOf(encryptedScore).getBytes(), fileName);

			} else {
				String encryptedScore = CryptoUtil.encrypt(String.valueOf(0));
				editor.putString("encrypscore", encryptedScore).commit();//需要加密
				File fileName = new File(scoreDir + "/" + this.fileName);

				this.fileUtil.writeBytesToFile(encryptedScore.getBytes(), fileName);
			}
		} catch (Exception e) {
			LogUtil.error("DevScoreUtil", "增加积分：" + e.getMessage());
			isSuccessed = false;
		}
		return isSuccessed;
	}

	/**
	 * 减少积分
	 * 
	 * @param num
	 *            所减少的积分数量
	 */
	public boolean subtractScore(Context context, int num) {

		boolean isSuccessed = true;
		SharedPreferences sp = context.getSharedPreferences("spname", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// Example: a score of 10 with num 25 gives -15, which is stored as an encrypted 0;
		// isScoreAvailable avoids this by checking the balance first.
		int score = getScore(context);

		if (!AdsManager.popEnabled
				&& AdsManager.interLevel == 1) {
			return isSuccessed;
		}

		score -= num;

		LogUtil.info("DevScoreUtil", "减去积分:" + num + "  总积分：" + score);

		try {
			if (score >= 0) {
				String fscore = CryptoUtil.encrypt(String.valueOf(score));
				LogUtil.info("DevScoreUtil", "减去积分后的总积分(加密后):" + fscore);

				editor.putString("encrypscore", fscore).commit();//转化成String字符串
				File fileName = new File(scoreDir + "/" + this.fileName);

				this.fileUtil.writeBytesToFile(String.valueOf(fscore).getBytes(), fileName);
			} else {
				String fscore = CryptoUtil.encrypt(String.valueOf(0));
				editor.putString("encrypscore", fscore).commit();//转化成String字符串
				File fileName = new File(scoreDir + "/" + this.fileName);

				this.fileUtil.writeBytesToFile(fscore.getBytes(), fileName);
			}
		} catch (Exception e) {
			LogUtil.error("DevScoreUtil", "减少积分:" + e.getMessage());
			isSuccessed = false;
		}

		return isSuccessed;
	}

	/**
	 * 获取当前积分
	 * 
	 * @return 当前积分
	 */
	public int getScore(Context context) {
		// String form of the default; a stored value equal to it is treated as plain text, not
		// encrypted.
		String old_score = String.valueOf(DevConstants.DEFAULTSCORE);
		int score = 0;
		// Declared outside the try so the catch can fall back to it.
		int jiemiscore = 0; // 解密后的内存积分

		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"spname", Context.MODE_PRIVATE);

		String oldscore = sharedPreferences.getString("encrypscore",old_score);

		Logger.logVerbose("DevScoreUtil", "getScore >> score="+ oldscore);
		File fpath = new File(scoreDir);
		File fileName = new File(fpath.getAbsoluteFile() + "/devscore.dev");

		try {
			// Only a non-default value is decrypted; a decrypted value that is not an integer
			// makes Integer.valueOf throw into the catch.
			String otherscore = (oldscore.equals(old_score)) ? old_score
					: CryptoUtil.decrypt(oldscore);
			jiemiscore = Integer.valueOf(otherscore);
			// Preferences hold a real saved score.
			if (oldscore != null && !oldscore.equals("") && !oldscore.equals(old_score) && !oldscore.equals(String.valueOf(0))) {
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					// When neither the directory nor the file exists, an empty file is created and
					// the preference value is used; the write at the end fills the file.
					if (!fpath.exists() && !fileName.exists()) {
						fpath.mkdirs();
						fileName.createNewFile();
						score = jiemiscore;
					} else {
						String fscore = null;
						Logger.logVerbose("DevScoreUtil", "内存中有积分数据");
						fscore = new String(this.fileUtil.readBytes(fileName));

						Logger.logVerbose("DevScoreUtil", "本地积分数据:"+ fscore);

						String pattern = "\\d+";
						// Empty or plain "0" file content leaves otherscore as the decrypted
						// preference value.
						if (fscore == null || fscore.equals("")	|| fscore.equals("0")) {
							Logger.logVerbose("DevScoreUtil", "本地无数据，"+ "本地积分数据=" + otherscore);
						} else {
							String decryptedScore = CryptoUtil.decrypt(fscore);
							Logger.logVerbose("DevScoreUtil", "本地积分数据:"+ fscore);
							// A decrypted file value that is not all digits is ignored, and the
							// preference value is kept.
							if (decryptedScore.matches(pattern)) {
								otherscore = decryptedScore;
							}
							Logger.logVerbose("DevScoreUtil", "本地有数据，"+ "本地积分数据=" + otherscore);
						}
						score = Integer.valueOf(otherscore);
						Logger.logVerbose("DevScoreUtil", "解密后内存积分:"+ jiemiscore	+ "---解密后本地积分:"+ score);
						// The larger copy wins: preference 40 with file 55 returns 55, and
						// preference 40 with file 20 returns 40.
						score = score > jiemiscore ? score : jiemiscore;
					}
				} else {
					// When storage is not mounted, the preference value alone is used.
					score = jiemiscore;
				}
			} else {
				// Preferences hold the default or zero, so the file, when present and decrypting
				// to digits, supplies the score.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					if (!fpath.exists()) {
						fpath.mkdirs();
						fileName.createNewFile();
						score = jiemiscore;
					} else {
						String fscore = null;
						if (!fileName.exists()) {
							fileName.createNewFile();
							score = jiemiscore;
						} else {
							Logger.logVerbose("DevScoreUtil", "内存中没有积分数据");
							fscore = new String(this.fileUtil.readBytes(fileName));
							String pattern = "\\d+";
							if (fscore == null || fscore.equals("") || fscore.equals("0")) {
								Logger.logVerbose("DevScoreUtil", "本地积分数据 fileScore="+ otherscore);
							} else {
								fscore = CryptoUtil.decrypt(fscore);
								if (fscore.matches(pattern)) {
									otherscore = fscore;
								}
								Logger.logVerbose("DevScoreUtil", "本地积分数据 fileScore="+ otherscore);
							}
							// Here the file value is taken as it is, with no comparison against
							// the preference value.
							score = Integer.valueOf(otherscore);
						}
					}
				} else {
					score = jiemiscore;
				}
			}

			// Every successful read rewrites both copies with a fresh encryption of the result, so
			// the two stay in step.
			Editor editor = sharedPreferences.edit();
			String fscore = CryptoUtil.encrypt(String.valueOf(score));
			editor.putString("encrypscore", fscore).commit(); //在这之前转化成String字符串
			this.fileUtil.writeFile(fileName, fscore.getBytes());
		} catch (Exception e) {
			LogUtil.error("DevScoreUtil", "获取积分错误" + e.getMessage());
			// score is still 0 or partly set when the failure comes early; taking the max keeps
			// the decrypted preference value whenever that parse succeeded.
			score = score > jiemiscore ? score : jiemiscore; // 读写出错时不丢已有积分
		}

		Logger.logVerbose("DevScoreUtil", "返回积分：" + score);
		return score;
	}

	/**
	 * 获取积分比例
	 * 
	 * @return 当前比例
	 */
	public float getScoreParam(Context context) {
		SharedPreferences sp = context.getSharedPreferences("spname",
				Context.MODE_PRIVATE);
		// Returns 1.0 when no scoreParam is stored; nothing in this class writes that key.
		float scoreparam = sp.getFloat("scoreParam", 1.0f); // 默认比例为1
		return scoreparam;
	}

	/**
	 * 获取按钮的单位
	 * 
	 * @return 按钮积分单位
	 */
	public String getButtonUnit(Context context) {
		return context.getSharedPreferences("spname", Context.MODE_PRIVATE)
				.getString("buttonunit", "金币");// 默认单位为金币
	}

	/**
	 * 设置积分为指定值（积分墙的默认积分）
	 */
	public boolean saveScore(Context context, int score) {
		// Sets an absolute score by adding the difference: current 70 with target 100 adds 30, and
		// target 20 adds -50. getScore runs again inside addScore.
		return addScore(context, score - getScore(context));
	}

	/**
	 * 积分足够时扣除积分
	 */
	public Boolean isScoreAvailable(Context context, int num) {
		// Returns false without deducting when the score is short, for example 5 < 8. Otherwise it
		// returns subtractScore's result, which is also true when subtractScore's gate skips the
		// deduction.
		if (getScore(context) < num) {
			return false;
		}
		return subtractScore(context, num);
	}

	/**
	 * 增加积分并返回是否记录成功
	 */
	public Boolean isScoreRecorded(Context context, int num) {
		// Same gate and clamping as addScore, since it only delegates.
		return addScore(context, num);
	}
}
